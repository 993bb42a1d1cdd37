/*
 * Shows report items from an in-memory list that addNews extends and clear empties, each
 * refreshing the list view. getView inflates a row only when no recycled view is supplied. It
 * keeps the row's sub-views in a ViewHolder stored as the view's tag and fills them from the item
 * at that position. Four tappable regions per row get an ItemClickListener bound to that position.
 * That listener reads the adapter's listener field at click time, so setListener may be called
 * before or after rows are shown.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.BaseFragment;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseAdapter {
	private Context context;
	private List<DiscoverMessageNews> newsList;
	
	
	/**
	 * Package-visible so ItemClickListener can read it on each click; while it is null, taps on
	 * row regions do nothing.
	 */
	PositionClickListener listener;
	/**
	 * Indexes the backing list directly, so a position outside 0 to getCount()-1 throws from
	 * List.get.
	 */
	public DiscoverMessageNews getNews(int position) {
		return newsList.get(position);
	}
	/**
	 * Empties the list in place and notifies, so the view shows no rows until addNews is called
	 * again.
	 */
	public void clear() {
		newsList.clear();
		notifyDataSetChanged();
	}
	
	public void setListener(PositionClickListener listener){
		this.listener = listener;
	}

	public ReportAdapter(Context context) {
		this.context = context;
		newsList = new ArrayList<DiscoverMessageNews>();
	}

	/**
	 * Appends after existing items rather than replacing them, e.g. 10 items plus a page of 10
	 * gives getCount() of 20.
	 */
	public void addNews(List<DiscoverMessageNews> list) {
		newsList.addAll(list);
		notifyDataSetChanged();
	}

	//利用缓存的方式加快加载个获取view
	class ViewHolder {
		private CircleImageView userImage;
		private TextView userName;
		private TextView userLevel;
		private TextView userFollow;
		private TextView title;
		private TextView date;
		private TextView content;
		private TextView reportNum;
		private TextView futuresType;
		private TextView repostCount;
		private TextView commentCount;
		private TextView zanCount;
		private View repostLayout;
		private View commentLayout;
		private View zanLayout;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return getNews(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names whatever item sits at that index and is
		// not stable across clear.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscoverMessageNews newsItem = newsList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// Inflated with no parent; the list view attaches the returned row itself.
			convertView = inflater.inflate(
					R.layout.fragment_discover_reprot_item, null);
	        holder = new ViewHolder();
	        holder.userImage = (CircleImageView) convertView.findViewById(R.id.discover_item2_user_img);
	        holder.userLevel = (TextView) convertView.findViewById(R.id.discover_item2_user_lev);
	        holder.userName = (TextView) convertView.findViewById(R.id.discover_item2_user_name);
	        holder.userFollow = (TextView) convertView.findViewById(R.id.discover_item2_user_follow);
	        holder.title = (TextView) convertView.findViewById(R.id.discover_item2_tit);
	        holder.date = (TextView) convertView.findViewById(R.id.disvover_item2_date);
	        holder.content = (TextView) convertView.findViewById(R.id.discover_item2_content);
	        holder.reportNum = (TextView) convertView.findViewById(R.id.discover_item2_report_num);
	        holder.futuresType = (TextView) convertView.findViewById(R.id.discover_item2_qidai_type);
	        holder.repostCount = (TextView) convertView.findViewById(R.id.discover_item2_repost_tv);
	        holder.commentCount = (TextView) convertView.findViewById(R.id.discover_item2_comment_tv);
	        holder.zanCount = (TextView) convertView.findViewById(R.id.discover_item2_zan_tv);
	        holder.repostLayout = convertView.findViewById(R.id.discover_item2_repost_ll);
	        holder.commentLayout = convertView.findViewById(R.id.discover_item2_comment_ll);
	        holder.zanLayout = convertView.findViewById(R.id.discover_item2_zan_ll);
			// Storing the holder in the tag lets the else branch skip every findViewById when a
			// row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

        ImageLoader.getInstance().displayImage(newsItem.getTrueUser_attach_url(), holder.userImage, GlobalVariable.headOptions);
        holder.userName.setText(newsItem.getUser_nick_name());
        // Prefixes the level with L, so a level of 3 shows as L3.
        holder.userLevel.setText("L"+newsItem.getUser_level());
        holder.userFollow.setText(newsItem.getUser_fans_count());
        holder.title.setText(newsItem.getTitle());
        holder.date.setText(newsItem.getOnViewPublish_date());
        holder.content.setText(newsItem.getSummary());
        holder.reportNum.setText(newsItem.getReport_no());
        holder.futuresType.setText(newsItem.getFutures_type());
        holder.repostCount.setText(newsItem.getForward_count());
        holder.commentCount.setText(newsItem.getComment_count());
        holder.zanCount.setText(newsItem.getThumbs_up_count());
        // Both branches are needed because a recycled row may still carry the thumbs-up styling of
        // a different item.
        if(newsItem.getThumbs_up_byme()){
        	BaseFragment.zan(context, holder.zanCount);
        }else{
        	BaseFragment.cancelZan(context, holder.zanCount);
        }
        // New listeners are set on every bind so a recycled row reports its current position, not
        // the one it was built for; all four regions share one callback, which tells them apart by
        // the view passed along.
        holder.repostLayout.setOnClickListener(new ItemClickListener(this, position));
        holder.commentLayout.setOnClickListener(new ItemClickListener(this, position));
        holder.zanLayout.setOnClickListener(new ItemClickListener(this, position));
        holder.userImage.setOnClickListener(new ItemClickListener(this, position));

		return convertView;
	}

}
