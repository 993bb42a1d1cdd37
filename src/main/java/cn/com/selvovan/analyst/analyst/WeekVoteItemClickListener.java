/*
 * Opens the report behind a tapped week-vote row. It looks up the row's data and starts
 * ReportDetailActivity with a DiscoverMessageNews that carries only that row's report id.
 */
package cn.com.selvovan.analyst.analyst;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.analyst.model.WeekVoteData;
import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;

class WeekVoteItemClickListener implements AdapterView.OnItemClickListener {

	final WeekVoteFragment fragment;

	WeekVoteItemClickListener(WeekVoteFragment weekVoteFragment) {
		fragment = weekVoteFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only an id of exactly -1 is skipped. Any other id is used as an index into the adapter's
		// data, not as the list position.
		if(id != -1){
			WeekVoteData vData = fragment.adapter.getDataAt((int)id);
			Intent intent = new Intent(fragment.getActivity(), ReportDetailActivity.class);
			DiscoverMessageNews data = new DiscoverMessageNews();
			data.setReport_id(vData.report_id);
			intent.putExtra("data", data);
			fragment.startActivity(intent);
		}
	}

}
