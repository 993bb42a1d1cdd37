/*
 * Likes-received tab on an XListView. onCreateView triggers the first load through onRefresh;
 * refresh runs ThumbsUpRefreshTask and load-more runs ThumbsUpLoadMoreTask, each given this
 * fragment. The adapter and thumbsUpList are public fields, and two helpers support display:
 * highlightName colours a name string and formatTime turns an age in milliseconds into relative
 * text.
 */
package cn.com.selvovan.analyst.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;
import cn.com.selvovan.analyst.home.model.ThumbsUpToMeData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ThumbsUpFragment extends Fragment implements XListViewListener {
	protected XListView listView;

	public ThumbsUpAdapter adapter;

	public ArrayList<ThumbsUpToMeData> thumbsUpList = new ArrayList<ThumbsUpToMeData>();

	/**
	 * The first two characters are black and the rest blue; for a six-character string, [0,2) is
	 * black and [2,6) blue. name needs at least two characters, or the first setSpan is out of
	 * range.
	 */
	final SpannableString highlightName(String name) {
		int len = name.length();
		SpannableString str = new SpannableString(name);
		str.setSpan(new ForegroundColorSpan(Color.argb(255, 00, 00, 00)),
				0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 94, 162)), 2,
				len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return str;
	}
	
	final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
    		"yyyy-MM-dd HH:mm:ss");
	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
    		"yyyy-MM-dd");
	
	/**
	 * Same buckets as the news-detail version, e.g. 259,200,000 ms is 3 days and gives a count of
	 * 3. Past a week a null commentTime is skipped and the empty string returned.
	 */
	String formatTime(long interval, String commentTime) {
		String time = "";
		if (interval < 60 * 1000) {
			time = "刚刚";
		} else if (interval < 60 * 60 * 1000) {
			time = interval / 60 / 1000 + "分钟";
			time = String.format(getResources().getString(R.string.major_news_time), time);
		} else if (interval < 24 * 60 * 60 * 1000) {
			time = interval / 60 / 60 / 1000 + "小时";
			time = String.format(getResources().getString(R.string.major_news_time), time);
		} else if (interval < 7 * 24 * 60 * 60 * 1000) {
			time = interval / 24 / 60 / 60 / 1000 + "天";
			time = String.format(getResources().getString(R.string.major_news_time), time);
		} else if (commentTime != null) {
			try {
				Date publishDate = dateFormat.parse(commentTime);
				time = dateFormat.format(publishDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return time;
	}	
	
	String lastThumbsUpTime = ""; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.message_major_news, container,
				false);

		this.listView = (XListView) view.findViewById(R.id.listview);
		// 设为自己
		this.listView.setXListViewListener(this);
		// 能够刷新
		this.listView.setPullLoadEnable(true);
		this.listView.setPullRefreshEnable(true);

		this.listView.setOnScrollListener(new ThumbsUpScrollListener(
				this));
		this.listView
				.setOnItemClickListener(new ThumbsUpItemClickListener(this));

		// The first load goes through the same path as pull-to-refresh.
		onRefresh();

		return view;
	}

	@Override
	public void onRefresh() {
		new ThumbsUpRefreshTask(this).execute();
	}

	@Override
	public void onLoadMore() {
		// Each call starts a new task, even if an earlier one is still running.
		new ThumbsUpLoadMoreTask(this).execute();
	}

}
