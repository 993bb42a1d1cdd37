/*
 * Routes a tap on a row of the AtMe list to a detail screen chosen from the row's data_type:
 * research report, news, or otherwise a message. Each screen is started from the fragment and
 * given the row's source_id.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.discovery.MessageDetailActivity;
import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessage;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.home.model.AtMeData;

class AtMeItemClickListener implements AdapterView.OnItemClickListener {
	final AtMeFragment fragment;

	AtMeItemClickListener(AtMeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The id, not the position, indexes fragment.adapter; a row whose id is -1 opens nothing.
		if (id != -1) {
			
			AtMeData replyData = fragment.adapter.getItemAt((int) id);
			// The checks are substring matches tried in order, so a data_type containing both "研报"
			// and "新闻" opens the report screen.
			if (replyData.data_type.contains("研报")) {
				// 跳转到报告详情
				Intent intent = new Intent(fragment.getActivity(),
						ReportDetailActivity.class);
				// ReportDetailActivity receives a DiscoverMessageNews under "data" that carries
				// only the report id.
				DiscoverMessageNews message = new DiscoverMessageNews();
				message.setReport_id(replyData.source_id);
				intent.putExtra("data", message);
				fragment.startActivity(intent);
			} else  if (replyData.data_type.contains("新闻")){
				Intent intent = new Intent(fragment.getActivity(),
						NewsDetailActivity.class);
				// The news screen gets the id as a plain "NewsID" extra rather than as a model
				// object.
				intent.putExtra("NewsID", replyData.source_id);
				fragment.startActivity(intent);
			} else {
				Intent intent = new Intent(fragment.getActivity(),MessageDetailActivity.class);
				DiscoverMessage message = new DiscoverMessage();
				message.setMessage_id(replyData.source_id);
				intent.putExtra("data", message);
				fragment.startActivity(intent);
			}
		}
	}
}
