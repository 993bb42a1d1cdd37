/*
 * Opens the history index screen from the last-week ranking activity when a view is clicked,
 * passing a his_type extra of 0 to HisIndexActivity.
 */
package cn.com.selvovan.analyst.analyst;

import android.content.Intent;
import android.view.View;

class LastWeekRankHisClickListener implements View.OnClickListener {
    final LastWeekRankActivity activity;

    LastWeekRankHisClickListener(LastWeekRankActivity lastWeekRankActivity) {
        this.activity = lastWeekRankActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("his_type", 0);
        intent.setClass(activity, HisIndexActivity.class);
        activity.startActivity(intent);
    }
}
