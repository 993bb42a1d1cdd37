package cn.com.selvovan.analyst.analyst;

import android.view.View;

/**
 * Closes the history ranking screen when the back view is clicked.
 */
class HisCloseListener implements View.OnClickListener {

    final HisAcitvity activity;

    HisCloseListener(HisAcitvity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so any view can use this listener.
        activity.finish();
    }
}
