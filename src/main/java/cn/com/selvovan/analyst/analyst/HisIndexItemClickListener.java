/*
 * Opens the HisAcitvity detail screen for a tapped history index row, passing the activity's
 * historyType as his_type and the row's report number as report_no.
 */
package cn.com.selvovan.analyst.analyst;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.analyst.model.HisIndexData;

class HisIndexItemClickListener implements AdapterView.OnItemClickListener {

    final HisIndexActivity activity;

    HisIndexItemClickListener(HisIndexActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any negative id opens nothing. Otherwise the id, not the position, is used as the index
        // into the adapter's data, and a row with no data also opens nothing.
        if (id>-1) {
            HisIndexData data = activity.adapter.getDataAt((int) id);
            if (data != null) {
                Intent intent = new Intent();
                intent.putExtra("his_type", activity.historyType);
                intent.putExtra("report_no", data.report_no);
                intent.setClass(activity, HisAcitvity.class);
                activity.startActivity(intent);
            }
        }
    }
}
