/*
 * Starts AtListActivity for a result under request code 1. Any result comes back to
 * CommentListActivity's onActivityResult with that code.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

//@列表
class OpenAtListClickListener implements View.OnClickListener {

    final CommentListActivity activity;

    OpenAtListClickListener(CommentListActivity self) {
        activity = self;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, AtListActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
