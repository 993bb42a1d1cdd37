/*
 * Handles the reply option in a comment's popup bubble: it closes the activity's shared popup,
 * then opens the comment input addressed to the chosen comment's ID and its author's nickname.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

import cn.com.selvovan.analyst.home.model.CommentData;

class BubbleAnswerClickListener implements View.OnClickListener {
    final CommentData comment;
    final CommentBubbleClickListener listener;

    BubbleAnswerClickListener(CommentBubbleClickListener listener, CommentData comment) {
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // 回复该评论
        listener.adapter.activity.popupWindow.dismiss();
        listener.adapter.activity.showCommentInput(comment.commentID, comment.nickName);
    }
}
