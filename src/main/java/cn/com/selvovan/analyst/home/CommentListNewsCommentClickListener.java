/*
 * Opens reply input for a comment on the news item itself. It passes the marker "commentNews" as
 * the id and an empty nickname instead of a target comment.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

class CommentListNewsCommentClickListener implements View.OnClickListener {

    final CommentListActivity activity;

    CommentListNewsCommentClickListener(CommentListActivity self) {
        activity=self;
    }
    @Override
    public void onClick(View v) {

        activity.showReplyInput("commentNews", "");
    }
}
