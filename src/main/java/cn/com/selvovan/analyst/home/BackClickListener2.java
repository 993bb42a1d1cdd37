package cn.com.selvovan.analyst.home;

import android.view.View;

/**
 * Closes the comment list screen.
 */
class BackClickListener2 implements View.OnClickListener {

    final CommentListActivity activity;

    BackClickListener2(CommentListActivity self) {
        activity=self;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
