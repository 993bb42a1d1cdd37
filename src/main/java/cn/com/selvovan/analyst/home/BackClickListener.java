/*
 * Finishes the given HomeMessageActivity when the bound view is clicked, and does nothing else.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HomeMessageActivity activity;

    BackClickListener(HomeMessageActivity homeMessageActivity) {
        this.activity = homeMessageActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
