/*
 * Private-message list tab built on an XListView, with its adapter and the letters list kept in
 * public fields; item clicks and scrolling go to their own listener classes given this fragment.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;
import cn.com.selvovan.analyst.home.model.PrivateLetterData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Private-message tab; it loads when its view is created and on pull-to-refresh. The inbox is one
 * page, so load-more ends at once.
 */
public class PrivateLetterFragment extends Fragment implements XListViewListener {
	protected XListView listView;
	private final String TAG = "PrivateLetterFragment";

	private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	public PrivateLetterAdapter adapter;
	String title;
	/**
	 * Static, so one flag is shared by every instance of this fragment for the life of the
	 * process.
	 */
	private static boolean firstLoad = true;

	public Context context;

	public ArrayList<PrivateLetterData> letters = new ArrayList<PrivateLetterData>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the same list layout as the major-news tab.
		View view = inflater.inflate(R.layout.message_major_news, container,
				false);

		this.listView = (XListView) view.findViewById(R.id.listview);
		// 设为自己
		this.listView.setXListViewListener(this);
		// 能够刷新
		this.listView.setPullLoadEnable(true);
		this.listView.setPullRefreshEnable(true);

		this.listView.setOnScrollListener(new PrivateLetterScrollListener(this));
		this.listView
				.setOnItemClickListener(new PrivateLetterItemClickListener(this));

		// Runs each time the view is created, so a recreated view loads again.
		new PrivateLetterLoadTask(this).execute();

		return view;
	}

	@Override
	public void onRefresh() {
		new PrivateLetterLoadTask(this).execute();
	}

	@Override
	public void onLoadMore() {
		// Ends the footer's loading state at once, since there is nothing more to fetch.
		listView.stopLoadMore();
	}
}
