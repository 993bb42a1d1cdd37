/*
 * Builds the home list. A slide-show header sits above HomeMessageData rows, and there are buttons
 * for refresh and messages. The list supports pull-to-refresh and load-more. A response cached
 * under the tag key is shown first and refreshed on the first creation in the process; an empty
 * cache goes straight to refresh. parseResponse appends rows to messages, builds a new adapter,
 * and records the last row's update time in lastUpdateDate. The tasks and listeners get this
 * fragment and share its public fields.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.api.DiscoverCache;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;
import cn.com.selvovan.analyst.home.model.HomeMessageData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements XListViewListener {
	@SuppressWarnings("unused")
	private final String tag = "HomeFragment";

	/**
	 * Static, so it is shared by all instances. It is cleared after the first cached view, so
	 * later views show the cache without refreshing.
	 */
	private static boolean firstLoad = true;
	boolean refreshClicked = false;

	public Context context;

	protected XListView listView;

	public HomeFragmentMessageAdapter adapter;
	/**
	 * Parsed from last_update_time of the final row in the last parsed array.
	 */
	Date lastUpdateDate;

	private SlideShowView slideShow;

	public List<HomeMessageData> messages;

	final SimpleDateFormat fullDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	final SimpleDateFormat shortDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Recreated on every view creation, so rows from an earlier view are dropped before the
		// cache is parsed again.
		messages = new ArrayList<HomeMessageData>();
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.main_home, container, false);
		context = getActivity();
		listView = (XListView) view.findViewById(R.id.listview);

		// The header is inflated without a parent. It is added before any adapter is set, as older
		// ListView versions require, and list click positions count it.
		View header = getActivity().getLayoutInflater().inflate(
				R.layout.lvitem_home_header, null);
		slideShow = (SlideShowView) header.findViewById(R.id.myvp);
		slideShow.setActivity(getActivity());
		listView.addHeaderView(header, null, true);
		listView.setHeaderDividersEnabled(false);
		view.findViewById(R.id.refreshButton).setOnClickListener(
				new HomeRefreshClickListener(this));

		view.findViewById(R.id.messageButton).setOnClickListener(
				new HomeMessageButtonListener(this));
		listView.setOnItemClickListener(new HomeItemClickListener(this));
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(new HomeScrollListener(this));
		
		// An empty string is taken to mean nothing is cached.
		String temp = DiscoverCache.getCache(context, tag);
		if ("".equals(temp)) {
			onRefresh();
		} else {
			parseResponse(temp);
			if (firstLoad == true) {
				firstLoad = false;
				onRefresh();
			}
		}
		
		return view;
	}

	@Override
	public void onLoadMore() {
		new HomeMessageLoadTask(this).execute();
	}

	@Override
	public void onRefresh() {
		new LoadHomeMessagesTask(this).execute();
	}

	/**
	 * Appends to messages without clearing it. The final element's last_update_time is parsed with
	 * the full pattern. If that parse throws, the row has already been added but the adapter is
	 * not built.
	 */
	private void parseResponse(String response) {
		try {
			JSONObject jobj = new JSONObject(response);
			JSONArray array = new JSONArray(ApiUtils.decodeData(jobj
					.getString("data")));
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject object = (JSONObject) array.get(i);
				HomeMessageData messageData = new HomeMessageData(object);
				messages.add(messageData);
				if (i == length - 1) {
					String dateString = messageData.last_update_time;
					lastUpdateDate = fullDateFormat.parse(dateString);
				}
			}
			adapter = new HomeFragmentMessageAdapter(this, messages, context);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
