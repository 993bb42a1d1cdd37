/*
 * Handles like and avatar clicks in the comment rows of ReportDetailActivity. A like click posts a
 * thumbs-up for the comment at position through msgApi. activity.isMsg picks the message-comment
 * call or the report-comment call. An avatar click opens MyPageActivity for the comment's author,
 * with the prefixed attachment url.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.adapter.PositionClickListener;
import cn.com.selvovan.analyst.discovery.api.BaseApi;
import cn.com.selvovan.analyst.discovery.model.BaseRequest;
import cn.com.selvovan.analyst.me.MyPageActivity;

class ReportItemActionListener implements PositionClickListener {

    final ReportDetailActivity activity;

    ReportItemActionListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, View v) {
        switch (v.getId()) {
            case R.id.like_checkBox:
                // Unlike the message screen's listener, this one sends the request on every click,
                // whether the box became checked or unchecked.
                if (activity.isMsg) {
                    // Both calls take the same request data, comment id and CommentLikeCallback;
                    // only the endpoint differs.
                    activity.msgApi.setMessageCommentThumbsUp(BaseRequest.createZanMsgRequestData(activity.appState, activity.adapter.getComment(position).getUser_id()), activity.adapter.getComment(position).getComment_id(), new CommentLikeCallback(activity, v));

                } else {
                    activity.msgApi.setReportCommentThumbsUp(BaseRequest.createZanMsgRequestData(activity.appState, activity.adapter.getComment(position).getUser_id()), activity.adapter.getComment(position).getComment_id(), new CommentLikeCallback(activity, v));

                }
                break;
            case R.id.item_head:
                Intent intent = new Intent();
                intent.setClass(activity, MyPageActivity.class);
                intent.putExtra("isMypage", false);
                intent.putExtra("userID", activity.adapter.getComment(position).getUser_id());
                // The avatar url is BaseApi.imageUrl followed by the item's attach url.
                intent.putExtra("attachID", BaseApi.imageUrl + activity.adapter.getComment(position).getAttach_url());
                activity.startActivity(intent);
                break;
        }
    }
}
