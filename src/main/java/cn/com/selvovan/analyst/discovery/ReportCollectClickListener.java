/*
 * Toggles the report's collected state. A click starts CancelCollectTask when activity.collected
 * is true and CollectTask otherwise. The tasks flip the flag only after the server confirms.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

class ReportCollectClickListener implements View.OnClickListener {

    final ReportDetailActivity activity;

    ReportCollectClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.collected) {
            new CancelCollectTask(this).execute();
        } else {
            new CollectTask(this).execute();
        }
    }
}
