/*
 * Passes a list click to popWidows with the position moved down by one. Position 0 is ignored, and
 * position 3 opens index 2. Any exception from popWidows is discarded.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;
import android.widget.AdapterView;

class ReportItemClickListener implements AdapterView.OnItemClickListener {

    final ReportDetailActivity activity;

    ReportItemClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i - 1 >= 0) {
            try {
                activity.popWidows(i - 1);
            } catch (Exception e) {

            }
        }
    }
}
