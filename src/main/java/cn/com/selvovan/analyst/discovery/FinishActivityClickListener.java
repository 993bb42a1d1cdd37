/*
 * Closes ShowWebImageActivity on click by calling finish, which returns to the screen that started
 * it.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final ShowWebImageActivity activity;

    FinishActivityClickListener(ShowWebImageActivity showWebImageActivity) {
        this.activity = showWebImageActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
