/*
 * Opens ReportDetailActivity for a tapped vote row by wrapping the row's report id in a new
 * DiscoverMessageNews, which is passed as the data extra.
 */
package cn.com.selvovan.analyst.analyst;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.analyst.model.WeekVoteData;
import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;

class MonthVoteItemClickListener implements AdapterView.OnItemClickListener {
    final MonthVoteFragment fragment;

    MonthVoteItemClickListener(MonthVoteFragment monthVoteFragment) {
        this.fragment = monthVoteFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose id is -1 are ignored; ListView's header-wrapping adapter reports that id for
        // header and footer rows, which have no vote data behind them.
        if (id != -1) {
            WeekVoteData data = fragment.adapter.getDataAt((int) id);
            Intent intent = new Intent(fragment.getActivity(), ReportDetailActivity.class);
            DiscoverMessageNews news = new DiscoverMessageNews();
            news.setReport_id(data.report_id);
            intent.putExtra("data", news);
            fragment.startActivity(intent);
        }
    }
}
