/*
 * Shows AtMeData rows in a list that supports pull-to-refresh and load-more. On view creation it
 * reads a response cached under the tag key. An empty cache starts a refresh task; a cached
 * response is parsed and shown at once, and on the first such creation in the process it is also
 * refreshed. Refresh and load-more each start their own task with this fragment, which can reach
 * the public list, adapter and lastCommentTime. formatTime turns an elapsed span in milliseconds
 * into a relative label.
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
import cn.com.selvovan.analyst.home.model.AtMeData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AtMeFragment extends Fragment implements XListViewListener {

	public Context context;

	public AtMeAdapter adapter;

	/**
	 * Static, so every instance shares it. Only this class can change it, and once set false it
	 * stays false for the rest of the process.
	 */
	private static boolean firstLoad = true;
	@SuppressWarnings("unused")
	private final String tag = "AtMeFragment";

	protected XListView listView;

	/**
	 * Holds the comment_time of the last parsed row. It is left unchanged when the array is empty
	 * or parsing fails before the last row.
	 */
	String lastCommentTime;
	
	final SimpleDateFormat fullDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private final SimpleDateFormat dayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public	ArrayList<AtMeData> atMeDataList = new ArrayList<AtMeData>();

	/**
	 * The cached rows replace what atMeDataList held. Any exception stops the loop and leaves the
	 * list partly filled.
	 */
	private void parseAtMeList(String response) {
		try {
			JSONObject jobj = new JSONObject(response);
			JSONArray array = new JSONArray(ApiUtils.decodeData(jobj
					.getString("data")));
			int length = array.length();
			atMeDataList.clear();
			for (int i = 0; i < length; i++) {
				JSONObject object = (JSONObject) array.get(i);
				AtMeData atMeData = new AtMeData(object);
				atMeDataList.add(atMeData);
				// Only the final array element sets lastCommentTime, so it reflects the last row
				// in array order.
				if (i == length - 1) {
					lastCommentTime = atMeData.comment_time;
				}
			}
			adapter = new AtMeAdapter(this,atMeDataList,context);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * time is an elapsed span in milliseconds. For example, 150000 is not under 60000 but is under
	 * 3600000, so it becomes 150000 / 60000 = 2 by integer division, and "2分钟" is placed into the
	 * major_news_time format string. Under one minute gives "刚刚". Hours use 3600000 and days use
	 * 86400000. At a week (604800000) or more, it returns commentTime reparsed with the day
	 * pattern; a longer timestamp keeps only its leading date part, because parsing stops once the
	 * pattern is matched.
	 */
	String formatTime(long time, String commentTime) {
		if (time < 1000 * 60) {
			return "刚刚";
		}

		if (time < 1000 * 60 * 60) {
			time /= 1000 * 60;
			String formatedString = time + "分钟";
			formatedString = String.format(
					getResources().getString(R.string.major_news_time),
					formatedString);
			return formatedString;
		} else if (time < 1000 * 60 * 60 * 24) {
			time /= 1000 * 60 * 60;
			String formatedString = time + "小时";
			formatedString = String.format(
					getResources().getString(R.string.major_news_time),
					formatedString);
			return formatedString;
		} else if (time < 1000 * 60 * 60 * 24 * 7) {
			time /= 1000 * 60 * 60 * 24;
			String formatedString = time + "天";
			formatedString = String.format(
					getResources().getString(R.string.major_news_time),
					formatedString);
			return formatedString;
		} else {
			// A null or unparsable commentTime falls through to the empty string.
			if (commentTime!=null) {
				try {
					Date date = dayDateFormat.parse(commentTime);
					String formatedString = dayDateFormat.format(date);
					return formatedString;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}	
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.message_major_news, container,
				false);
		listView = (XListView) view.findViewById(R.id.listview);
		listView.setXListViewListener(this);
		listView.setClickable(true);
		listView.setItemsCanFocus(true);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(new AtMeScrollListener(this));
		listView.setOnItemClickListener(new AtMeItemClickListener(this));
		// context must be set before the cache read and before parseAtMeList, which passes it to
		// the adapter.
		context = getActivity();
		String temp = DiscoverCache.getCache(context, tag);
		// An empty string is taken to mean no cached data, so the list starts from a network
		// refresh.
		if ("".equals(temp)) {
			onRefresh();
		} else {
			parseAtMeList(temp);
			if (firstLoad == true) {
				firstLoad = false;
				onRefresh();
			}
		}

		return view;
	}

	@Override
	public void onLoadMore() {
		new AtMeLoadMoreTask(this).execute();
	}

	@Override
	public void onRefresh() {
		new AtMeRefreshTask(this).execute();
	}
}
