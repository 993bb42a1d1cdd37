/*
 * Handles clicks on the like box and the avatar inside a message's comment rows, where position
 * indexes activity.adapter's comments. A like-box click posts a thumbs-up for that comment through
 * msgApi with a CommentLikeCallback. An avatar click opens MyPageActivity for the comment's
 * author.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.adapter.PositionClickListener;
import cn.com.selvovan.analyst.discovery.api.BaseApi;
import cn.com.selvovan.analyst.discovery.model.BaseRequest;
import cn.com.selvovan.analyst.me.MyPageActivity;

class MessageActionListener implements PositionClickListener {

    final MessageDetailActivity activity;

    MessageActionListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, View v) {
        switch (v.getId()) {
            case R.id.like_checkBox:
                // The cast assumes the like_checkBox view is a CheckBox. By the time onClick runs,
                // isChecked already holds the state the click just set.
                boolean checked = ((CheckBox)v).isChecked();
                // The request is sent only when the click ticks the box.
                if (checked) {
                    activity.msgApi.setMessageCommentThumbsUp(BaseRequest.createZanMsgRequestData(activity.globalVariable, activity.adapter.getComment(position).getUser_id()), activity.adapter.getComment(position).getComment_id(), new CommentLikeCallback(activity, v));
                }
                break;
            case R.id.item_head:
                // The profile screen receives the comment's user id and its full attachment url as
                // extras.
                Intent intent = new Intent();
                intent.setClass(activity, MyPageActivity.class);
                intent.putExtra("isMypage", false);
                intent.putExtra("userID", activity.adapter.getComment(position).getUser_id());
                // The attachment path is prefixed with BaseApi.imageUrl, the same way the other
                // listeners in this package build paths.
                intent.putExtra("attachID", BaseApi.imageUrl + activity.adapter.getComment(position).getAttach_url());
                activity.startActivity(intent);
                break;
        }
    }
}
