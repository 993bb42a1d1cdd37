/*
 * Opens the profit detail screen for a tapped ranking row, passing that row's user id to
 * ProfitDetailActivity as the user_id extra.
 */
package cn.com.selvovan.analyst.analyst;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.analyst.model.ProfitLossRankData;

class ProfitLossRankItemClickListener implements AdapterView.OnItemClickListener {

	final ProfitLossRankActivity activity;

	ProfitLossRankItemClickListener(ProfitLossRankActivity profitLossRankActivity) {
		activity = profitLossRankActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Negative ids are skipped. Otherwise the id, not the position, indexes the adapter's
		// data, and a null lookup opens nothing.
		if(id > -1){
			ProfitLossRankData data = activity.adapter.getDataAt((int) id);
			if(data != null){
				Intent intent = new Intent();
				intent.putExtra("user_id", data.user_id);
				intent.setClass(activity, ProfitDetailActivity.class);
				activity.startActivity(intent);
			}
		}
	}

}
