/*
 * Back button handler for LastWeekRankActivity. Finishing the activity returns to the screen below
 * it on the back stack.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;

class LastWeekRankBackListener implements View.OnClickListener {
    final LastWeekRankActivity activity;
    LastWeekRankBackListener(LastWeekRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
