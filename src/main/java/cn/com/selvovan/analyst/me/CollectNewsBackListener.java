/*
 * Back button handler that finishes the collected-news activity and returns to whatever screen
 * launched it.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class CollectNewsBackListener implements View.OnClickListener {
    final CollectNewsActivity activity;

    CollectNewsBackListener(CollectNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
