/*
 * Closes the history index screen when the view this listener is attached to is clicked, by
 * finishing the held activity.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;

class HisIndexBackListener implements View.OnClickListener {

    final HisIndexActivity activity;

    HisIndexBackListener(HisIndexActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
