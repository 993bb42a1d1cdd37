/*
 * Closes the bubble popup and asks the activity to open reply input aimed at the chosen comment,
 * passing that comment's id and author nickname.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

import cn.com.selvovan.analyst.home.model.CommentData;

class CommentItemReplyClickListener implements View.OnClickListener {

    final CommentItemClickListener parent;
    final CommentData comment;

    CommentItemReplyClickListener(CommentItemClickListener parent, CommentData comment) {
        this.parent=parent;
        this.comment=comment;
    }
    @Override
    public void onClick(View v) {
        parent.activity.popupWindow.dismiss();
        parent.activity.showReplyInput(comment.commentID, comment.nickName);
    }
}
