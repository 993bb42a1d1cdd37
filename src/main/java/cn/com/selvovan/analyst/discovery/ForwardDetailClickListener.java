/*
 * Handles taps inside comment rows on the forward detail screen. A like-box tap sends a thumbs-up
 * request through the activity's msgApi. An avatar tap opens MyPageActivity for the comment's
 * author.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.adapter.PositionClickListener;
import cn.com.selvovan.analyst.discovery.api.BaseApi;
import cn.com.selvovan.analyst.discovery.model.BaseRequest;
import cn.com.selvovan.analyst.me.MyPageActivity;

class ForwardDetailClickListener implements PositionClickListener {
    final ForwardDetailActivity activity;

    ForwardDetailClickListener(ForwardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, View v) {
        // Taps on views with any other id do nothing.
        switch (v.getId()) {
            case R.id.like_checkBox:
                // isMsg picks the message-comment endpoint, otherwise the report-comment endpoint.
                // Both get request data built from the comment author's user id, plus the comment
                // id, and a CommentLikeCallback holding the activity and the tapped view.
                if (activity.isMsg) {
                    activity.msgApi.setMessageCommentThumbsUp(BaseRequest.createZanMsgRequestData(activity.globalVariable, activity.adapter.getComment(position).getUser_id()),
                            activity.adapter.getComment(position).getComment_id(), new CommentLikeCallback(activity, v));

                } else {
                    activity.msgApi.setReportCommentThumbsUp(BaseRequest.createZanMsgRequestData(activity.globalVariable, activity.adapter.getComment(position).getUser_id()),
                            activity.adapter.getComment(position).getComment_id(), new CommentLikeCallback(activity, v));
                }
                break;
            case R.id.item_head:
                Intent intent = new Intent();
                intent.setClass(activity, MyPageActivity.class);
                // The profile screen gets isMypage false together with the author's id and full
                // avatar URL.
                intent.putExtra("isMypage", false);
                intent.putExtra("userID", activity.adapter.getComment(position).getUser_id());
                // The avatar path is prefixed with BaseApi.imageUrl, the same way the comment
                // adapter loads it.
                intent.putExtra("attachID", BaseApi.imageUrl + activity.adapter.getComment(position).getAttach_url());
                activity.startActivity(intent);
                break;
        }
    }
}
