/*
 * Reply action of a comment's popup. It closes the popup and opens the comment input for the
 * chosen comment, passing that comment's ID and nick name.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

import cn.com.selvovan.analyst.home.model.CommentData;

class NewsCommentReplyClickListener implements View.OnClickListener {
    final NewsCommentItemClickListener owner;
    final CommentData comment;

    NewsCommentReplyClickListener(NewsCommentItemClickListener owner, CommentData comment) {
        this.owner = owner;
        this.comment =  comment;
    }

    @Override
    public void onClick(View view) {
        owner.activity.popupWindow.dismiss();

        owner.activity.showCommentInput(comment.commentID, comment.nickName);
    }
}
