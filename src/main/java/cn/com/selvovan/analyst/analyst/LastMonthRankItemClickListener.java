/*
 * Opens the report detail screen for a tapped last-month ranking row, wrapping the row's report id
 * in a DiscoverMessageNews object passed as the data extra.
 */
package cn.com.selvovan.analyst.analyst;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.analyst.model.LastWeekRankData;
import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;

class LastMonthRankItemClickListener implements AdapterView.OnItemClickListener {

    final LastMonthRankActivity activity;

    LastMonthRankItemClickListener(LastMonthRankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only id -1 is skipped. Any other id is cast to int and used as the index into the
        // adapter's data.
        if (id != -1) {
            LastWeekRankData data = activity.adapter.getDataAt((int) id);
            Intent i = new Intent(activity, ReportDetailActivity.class);
            // Only the report id is set on the news object, so the detail screen receives nothing
            // else from the row.
            DiscoverMessageNews news = new DiscoverMessageNews();
            news.setReport_id(data.report_id);
            i.putExtra("data", news);
            activity.startActivity(i);
        }
    }
}
