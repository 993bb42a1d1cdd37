/*
 * Opens AtListActivity from the news detail screen and waits for its result.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;

class AtListClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    AtListClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, AtListActivity.class);
        // Started for a result, so what AtListActivity returns reaches NewsDetailActivity's
        // onActivityResult with request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
