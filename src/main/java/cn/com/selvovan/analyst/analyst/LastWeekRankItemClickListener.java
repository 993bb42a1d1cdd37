/*
 * Opens the report behind a tapped row of LastWeekRankActivity in ReportDetailActivity. The row's
 * report_id is wrapped in a DiscoverMessageNews and sent as the "data" extra.
 */
package cn.com.selvovan.analyst.analyst;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.analyst.model.LastWeekRankData;
import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;

class LastWeekRankItemClickListener implements AdapterView.OnItemClickListener {
    final LastWeekRankActivity activity;
    LastWeekRankItemClickListener(LastWeekRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List views report id -1 for header and footer rows, which have no data behind them.
        if (id == -1) return;
        // The row id supplied by the adapter, not the list position, is used as the data index.
        LastWeekRankData data = activity.adapter.getDataAt((int) id);
        Intent intent = new Intent(activity, ReportDetailActivity.class);
        DiscoverMessageNews message = new DiscoverMessageNews();
        message.setReport_id(data.report_id);
        intent.putExtra("data", message);
        activity.startActivity(intent);
    }
}
