/*
 * Opens the comment input for the news itself, passing "commentNews" where a reply passes a
 * comment ID.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

class CommentNewsClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    CommentNewsClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCommentInput("commentNews", "");
    }
}
