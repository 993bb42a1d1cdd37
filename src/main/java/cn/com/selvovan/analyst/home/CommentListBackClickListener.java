/*
 * Finishes CommentListActivity on click, returning to the previous screen in the back stack.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

class CommentListBackClickListener implements View.OnClickListener {

    final CommentListActivity activity;

    CommentListBackClickListener(CommentListActivity self) {
        activity=self;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
