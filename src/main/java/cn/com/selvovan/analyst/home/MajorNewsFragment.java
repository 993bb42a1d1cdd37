/*
 * Shows NewsItem entries in a list that supports pull-to-refresh and load-more. A response cached
 * under the tag key is shown first and refreshed on the first creation in the process; an empty
 * cache starts a refresh at once. parseNews maps one JSON object to a NewsItem and keeps the
 * oldest publish time in earliestDate. Refresh and load-more tasks each get this fragment and work
 * through its public newsItems and adapter.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MajorNewsFragment extends Fragment implements XListViewListener {

	@SuppressWarnings("unused")
	private final String tag = "MajorNewsFragment";

	public Context context;

	public MajorNewsAdapter adapter;

	protected XListView listView;

	public ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();

	/**
	 * Null until a publish time is parsed. parseNews moves it only earlier, while parseResponse
	 * sets it directly.
	 */
	Date earliestDate;

	final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Static and private, so it is shared by all instances. Once cleared it stays false for the
	 * rest of the process.
	 */
	private static boolean firstLoad = true;

	/**
	 * The cached items replace what newsItems held.
	 * earliestDate is then overwritten with the last item's publish time, not the minimum.
	 */
	private void parseResponse(String response) {
		try {
			JSONObject jobj = new JSONObject(response);
			JSONArray array = new JSONArray(ApiUtils.decodeData(jobj.getString("data")));
			int length = array.length();
			// Clearing first keeps a cached reparse from duplicating rows.
			newsItems.clear();
			for (int i = 0; i < length; i++) {
				NewsItem newsItem = parseNews((JSONObject) array.get(i));
				newsItems.add(newsItem);
				if (i == length - 1)
					earliestDate = dateFormat.parse(newsItem.getPublishTime());
			}

			adapter = new MajorNewsAdapter(this, newsItems, context);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		listView.setOnScrollListener(new MajorNewsScrollListener(this));
		context = getActivity();

		// An empty string is taken to mean no cached data.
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

		// The click listener is attached after any cache parse. The list already has its adapter
		// by then when a cache existed.
		listView.setOnItemClickListener(new MajorNewsItemClickListener(this));

		return view;
	}

	@Override
	public void onLoadMore() {
		new MajorNewsMoreLoadTask(this).execute();
	}

	@Override
	public void onRefresh() {
		new MajorNewsLoadTask(this).execute();
	}

	/**
	 * All eight keys are read before any setter runs. A missing key, or a publish_time that does
	 * not parse, returns a NewsItem with nothing set. The stored publish time is the parsed Date
	 * formatted back with the same pattern, so it always follows yyyy-MM-dd HH:mm:ss.
	 */
	NewsItem parseNews(JSONObject jsonNewsItem) {
		NewsItem n = new NewsItem();
		try {
			String newsId = jsonNewsItem.getString("news_id");
			String title = jsonNewsItem.getString("title");
			String content = jsonNewsItem.getString("content");
			String commentCount = jsonNewsItem.getString("comment_count");
			String newsSummary = jsonNewsItem.getString("news_summary");
			String publishTime = jsonNewsItem.getString("publish_time");
			String newsPicUrl = jsonNewsItem.getString("news_pic_url");
			String elapseTime = jsonNewsItem.getString("elapse_time");

			Date publishTimeDate = dateFormat.parse(publishTime);
			// earliestDate is only replaced by an older time, so across calls it holds the
			// minimum.
			if (earliestDate == null) {
				earliestDate = publishTimeDate;
			}

			if (earliestDate.after(publishTimeDate)) {
				earliestDate = publishTimeDate;
			}

			n.setNewsId(newsId);
			n.setContent(content);
			n.setTitle(title);
			n.setSummary(newsSummary);
			n.setCommentCount(commentCount);
			n.setPicUrl(newsPicUrl);
			n.setPublishTime(dateFormat.format(publishTimeDate));
			n.setElapseTime(elapseTime);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;

	}
}
