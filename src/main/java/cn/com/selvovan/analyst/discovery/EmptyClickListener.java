/*
 * A click handler whose onClick does nothing, so clicks on its view have no effect.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;

    EmptyClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
