package cn.com.selvovan.analyst.analyst;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.analyst.holder.LastWeekRankAdapter;
import cn.com.selvovan.analyst.analyst.model.LastWeekRankData;
import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;

/**
 * Opens the report of the tapped row of a past week or month ranking; popularity rows have no
 * report and are not clickable.
 */
class HisItemClickListener implements AdapterView.OnItemClickListener {

    final HisAcitvity activity;

    HisItemClickListener(HisAcitvity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id is -1 for header and footer views of the list, and otherwise it is used as the row
        // index. Only historyType 0 opens a report; other types do nothing.
        if (id != -1 && activity.historyType == 0) {
            LastWeekRankData data = ((LastWeekRankAdapter) activity.adapter).getDataAt((int) id);
            Intent intent = new Intent(activity, ReportDetailActivity.class);
            // The extra carries a DiscoverMessageNews with only report_id set.
            DiscoverMessageNews news = new DiscoverMessageNews();
            news.setReport_id(data.report_id);
            intent.putExtra("data", news);
            activity.startActivity(intent);
        }
    }
}
