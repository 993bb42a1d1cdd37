/*
 * Opens ReportDetailActivity for the tapped row of the followed-reports list. The matching news
 * item from the fragment's adapter goes in the data extra.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ConcernReportItemClickListener implements AdapterView.OnItemClickListener {
    final ConcernReportFragment fragment;

    ConcernReportItemClickListener(ConcernReportFragment concernReportFragment) {
        this.fragment = concernReportFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        Intent intent = new Intent(fragment.mContext, ReportDetailActivity.class);
        // Tapping the first report, at position 1, reads adapter item 0.
        intent.putExtra("data", fragment.adapter.getNews(position - 1));//position-1 去掉头
        fragment.startActivity(intent);
    }
}
