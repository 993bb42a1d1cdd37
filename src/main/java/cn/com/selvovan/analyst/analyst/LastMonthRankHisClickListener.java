/*
 * Opens the history index screen from the last-month ranking screen on click. It always passes 1
 * as the his_type extra and sends no other data.
 */
package cn.com.selvovan.analyst.analyst;

import android.content.Intent;
import android.view.View;

class LastMonthRankHisClickListener implements View.OnClickListener {

    final LastMonthRankActivity activity;

    LastMonthRankHisClickListener(LastMonthRankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("his_type", 1);
        intent.setClass(activity, HisIndexActivity.class);

        activity.startActivity(intent);
    }
}
