/*
 * Closes the last-month ranking screen when the view this listener is attached to is clicked, by
 * finishing the held activity.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;

class LastMonthRankBackListener implements View.OnClickListener {

    final LastMonthRankActivity activity;

    LastMonthRankBackListener(LastMonthRankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
