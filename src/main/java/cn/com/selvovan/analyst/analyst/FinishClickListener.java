/*
 * Ends the popularity screen when the clicked view fires, by calling finish on the activity this
 * listener was built with.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final LastPopularityActivity activity;

    FinishClickListener(LastPopularityActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
