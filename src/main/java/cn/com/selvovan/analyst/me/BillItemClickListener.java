/*
 * Opens a report detail screen when a bill row that carries a report_id is tapped; rows without
 * one do nothing.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.me.model.BillData;

class BillItemClickListener implements AdapterView.OnItemClickListener {
    final BillActivity activity;

    BillItemClickListener(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the id instead of position, because BillAdapter sets the id to the row index; a
        // list that wraps the adapter with header or footer rows reports -1 for those rows, so
        // they are ignored.
        if (id != -1) {
            BillData data = activity.billAdapter.getBill((int) id);
            if (data.report_id != null && !data.report_id.equals("")) {
                Intent intent = new Intent(activity, ReportDetailActivity.class);
                DiscoverMessageNews m = new DiscoverMessageNews();
                m.setReport_id(data.report_id);
                intent.putExtra("data", m);
                activity.startActivity(intent);
            }
        }
    }
}
