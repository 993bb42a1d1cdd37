/*
 * Makes its view act as a back button by passing every click to the activity's onBackPressed.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BackPressClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
