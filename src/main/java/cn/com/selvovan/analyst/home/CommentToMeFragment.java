/*
 * Shows CommentToMeItem entries in a list that supports pull-to-refresh and load-more. Every view
 * creation starts a network refresh, with no cache. parseMessage maps one JSON object to an item
 * and keeps the oldest comment_time in earliestDate. Refresh and load-more tasks, the scroll
 * listener and the click listener each get this fragment and work through its public items and
 * adapter.
 */
package cn.com.selvovan.analyst.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class CommentToMeFragment extends Fragment implements XListViewListener {

	public CommentToMeAdapter adapter;

	protected XListView listView;

	public ArrayList<CommentToMeItem> items = new ArrayList<CommentToMeItem>();

	/**
	 * Null until the first parse. After that it only moves earlier.
	 */
	Date earliestDate;

	final SimpleDateFormat fullDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private final SimpleDateFormat dayDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * A missing or mistyped key throws and stops parsing at that point, so the item keeps only the
	 * fields set so far; it is still returned. For example, when my_comment_is_message is true,
	 * the my_comment_time, my_thumbs_up_count and my_comment keys are never read and may be
	 * absent.
	 */
	CommentToMeItem parseMessage(JSONObject object) {
		CommentToMeItem i = new CommentToMeItem(this);
		try {
			i.commentTime = object.getString("comment_time");
			i.nickName = object.getString("nick_name");
			i.thumbsUpCount = object.getInt("thumbs_up_count");
			i.sourceSummary = object.getString("source_summary");
			i.comment = object.getString("comment");
			i.sourceTitle = object.getString("source_title");
			i.myCommentIsMessage = object.getBoolean("my_comment_is_message");
			i.userId = object.getString("user_id");
			i.sourceId = object.getString("source_id");
			i.newsId = object.getString("news_id");
			if (!i.myCommentIsMessage) {
				i.myCommentTime = object.getString("my_comment_time");
				i.myThumbsUpCount = object.getInt("my_thumbs_up_count");
				i.myComment = object.getString("my_comment");
			}
			i.attachUrl = object.getString("attach_url");
			// comment_time is read twice. It is stored as a string, and it is parsed with the full
			// pattern to update earliestDate.
			Date date = fullDateFormat.parse(object
					.getString("comment_time"));
			if (earliestDate == null)
				earliestDate = date;
			if (earliestDate.after(date))
				earliestDate = date;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * For example, 259200000 ms is under a week (604800000) but not under a day, so it becomes
	 * 259200000 / 86400000 = 3 and shows as "3天" in major_news_time. Under one minute gives "刚刚".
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
			try {
				// Parsing and then formatting with the day pattern keeps only the date part of a
				// longer timestamp. A string that does not parse gives "".
				String formatedString = dayDateFormat.format(dayDateFormat
						.parse(commentTime));
				return formatedString;
			} catch (ParseException e) {
				e.printStackTrace();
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
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(new CommentToMeScrollListener(this));

		listView.setOnItemClickListener(new CommentToMeItemClickListener(this));

		// Unlike the cached lists, this one fetches from the network every time its view is
		// created.
		onRefresh();

		return view;
	}

	@Override
	public void onLoadMore() {
		new CommentToMeLoadTask(this).execute();
	}

	@Override
	public void onRefresh() {
		new CommentToMeRefreshTask(this).execute();
	}
}
