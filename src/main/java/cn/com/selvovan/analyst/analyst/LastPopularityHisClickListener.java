/*
 * Opens HisIndexActivity from the popularity screen, passing an int extra his_type of 2, and
 * starts it through the activity this listener was built with.
 */
package cn.com.selvovan.analyst.analyst;

import android.content.Intent;
import android.view.View;

class LastPopularityHisClickListener implements View.OnClickListener {
    final LastPopularityActivity activity;

    LastPopularityHisClickListener(LastPopularityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("his_type", 2);
        intent.setClass(activity, HisIndexActivity.class);
        activity.startActivity(intent);
    }
}
