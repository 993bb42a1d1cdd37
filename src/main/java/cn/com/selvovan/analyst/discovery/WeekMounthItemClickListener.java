/*
 * Opens ReportDetailActivity for the tapped row of WeekMounthFragment's list. The adapter's
 * DiscoverMessageNews for that row goes in the data extra.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;

class WeekMounthItemClickListener implements AdapterView.OnItemClickListener {
    final WeekMounthFragment fragment;

    WeekMounthItemClickListener(WeekMounthFragment weekMounthFragment) {
        this.fragment = weekMounthFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        Intent intent = new Intent(fragment.mContext, ReportDetailActivity.class);
        // Position is one ahead of the adapter index because of the header; for example, the first
        // report row, at position 1, reads item 0.
        DiscoverMessageNews item = fragment.adapter.getNews(position - 1);
        intent.putExtra("data", item);
        fragment.startActivity(intent);
    }
}
