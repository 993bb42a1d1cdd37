/*
 * Binds thumbs-up rows to a list. getView inflates or recycles a row and caches its views in a
 * ThumbsUpViewHolder. It then fills in the avatar, nickname, relative time and a body whose layout
 * depends on content_type, and each avatar gets a ThumbsUpUserClickListener. getCount and
 * getItemAt use the list passed to the constructor, but getView reads fragment.thumbsUpList, so
 * both must be the same list; ThumbsUpRefreshTask builds the adapter that way.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.home.model.ThumbsUpToMeData;

import java.text.ParseException;
import java.util.List;

class ThumbsUpAdapter extends BaseAdapter {
	final ThumbsUpFragment fragment;
	private List<ThumbsUpToMeData> items;
	private LayoutInflater inflater;
	private String tag = "newsResultListAdapter";
	private Context context;

	public ThumbsUpAdapter(ThumbsUpFragment fragment, List items,
                           Context context) {
		super();
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	public ThumbsUpToMeData getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the row's id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 1判断convertView缓存是否为空，根据其值进行进一步操作
		ThumbsUpViewHolder holder = null;

		if (convertView == null) {
			// 1.1项若为空（第一次调用）则新建，并初始化convertView和ViewHolder
			convertView = inflater.inflate(R.layout.lvitem_thumbs_up_to_me, null);
			holder = new ThumbsUpViewHolder(this);
			holder.headView = (ImageView) convertView
					.findViewById(R.id.commentToMe_head);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.commentToMe_nickname);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.commentToMe_time);
			holder.commentView = (TextView) convertView
					.findViewById(R.id.commentToMe_comment);
			holder.hintView = (TextView) convertView
					.findViewById(R.id.thumbsUpToMe_hint);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.commentToMe_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.commentToMe_content);

			// Storing the holder as the view's tag lets a recycled convertView skip the
			// findViewById lookups.
			convertView.setTag(holder);
		} else {
			// 1.2项若不为空，说明该项已被使用，可直接使用
			holder = (ThumbsUpViewHolder) convertView.getTag();
		}

		ThumbsUpToMeData thumbsUp = fragment.thumbsUpList.get(position);

		ApiUtils.loadImage(thumbsUp.attach_url, holder.headView);
		// A fresh listener is set on each bind, so a recycled avatar opens the profile of the row
		// now shown, not the earlier one.
		holder.headView.setOnClickListener(new ThumbsUpUserClickListener(this,
				thumbsUp));
		holder.nicknameView.setText(thumbsUp.nick_name);

		// When thumbs_up_time is null or fails to parse, createTime stays 0 and dateDiff becomes
		// the full time since the epoch; formatTime also receives the raw string.
		long createTime = 0;
		try {
			if(thumbsUp.thumbs_up_time != null)
				createTime = fragment.dateTimeFormat.parse(thumbsUp.thumbs_up_time)
						.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long dateDiff = System.currentTimeMillis() - createTime;
		String time = fragment.formatTime(dateDiff, thumbsUp.thumbs_up_time);
		holder.timeView.setText(time);
		
		// Every branch sets the visibility of titleView and commentView, because a recycled row
		// may still show them from its last use. The first test is a substring match and the
		// others are exact, so any type left unmatched falls through to the news layout.
		if (thumbsUp.content_type.contains("评论")) {
			holder.titleView.setText(thumbsUp.source_title);
			holder.contentView.setText(thumbsUp.source_summary);
			holder.hintView.setText(fragment
					.highlightName("赞了我的评论:"));
			holder.commentView.setText(thumbsUp.comment);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.commentView.setVisibility(View.VISIBLE);
		} else if (thumbsUp.content_type.equals("消息")) {
			holder.contentView.setText(thumbsUp.source_summary);
			holder.hintView.setText(fragment
					.highlightName("赞了我的消息:"));
			holder.titleView.setVisibility(View.GONE);
			holder.commentView.setVisibility(View.GONE);
		}else if(thumbsUp.content_type.equals("研报")){
			// Reports show the title and summary; the comment text is set but stays hidden.
			holder.titleView.setText(thumbsUp.source_title);
			holder.contentView.setText(thumbsUp.source_summary);
			holder.hintView.setText(fragment
					.highlightName("赞了我的研报:"));
			holder.commentView.setText(thumbsUp.comment);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.commentView.setVisibility(View.GONE);
		} else {
			holder.titleView.setText(thumbsUp.source_title);
			holder.contentView.setText(thumbsUp.source_summary);
			holder.hintView.setText(fragment
					.highlightName("赞了我的新闻:"));
			holder.commentView.setText(thumbsUp.comment);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.commentView.setVisibility(View.GONE);
		}

		return convertView;

	}

}
