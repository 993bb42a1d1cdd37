/*
 * Backs the "my page" list with two row layouts, chosen by each item's category. Items whose
 * category equals "消息" use the message layout, and all others, null included, use the report
 * layout. getView reuses the holder stored in a recycled row's tag, fills it from the PageInfoData
 * and wires click listeners. Those listeners read itemClickListener and mediaClickListener only
 * when tapped, so listeners set later still reach rows that are already built. A message row shows
 * one of three blocks: the forwarded block, the audio/video block or the image grid.
 */
package cn.com.selvovan.analyst.me;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.BaseFragment;
import cn.com.selvovan.analyst.discovery.adapter.DiscoverMessageAdapter;
import cn.com.selvovan.analyst.discovery.adapter.MediaSelectListener;
import cn.com.selvovan.analyst.discovery.adapter.PositionClickListener;
import cn.com.selvovan.analyst.me.model.PageInfoData;

import java.util.HashMap;
import java.util.List;

class MyPageAdapter extends BaseAdapter {
	
	/**
	 * Values returned by getItemViewType; they must lie in 0..getViewTypeCount()-1, here 0 and 1.
	 */
	private final int TYPE_MESSAGE;
	private final int TYPE_REPORT;
	/**
	 * Held by reference, not copied, so a caller that changes the list must notify the adapter.
	 */
	private List<PageInfoData> pageList;
	/**
	 * Both listeners are read when a tap happens, not when the row is built; either may be null,
	 * and taps are then dropped.
	 */
	PositionClickListener itemClickListener;
	MediaSelectListener mediaClickListener;
	
	/**
	 * Supplies the layout inflater and the two date formats used for the time text.
	 */
	final MyPageActivity activity;
	
	@SuppressWarnings("unchecked")
	public MyPageAdapter(MyPageActivity activity,List pageList) {
		this.activity = activity;
		this.TYPE_MESSAGE = 0;
		this.TYPE_REPORT = 1;
		this.pageList = pageList;
	}
	
	public PageInfoData getPageInfo(int position){
		return pageList.get(position);
	}
	
	public void setItemClickListener(PositionClickListener listener) {
		itemClickListener = listener;
	}
	
	public void setMediaClickListener(MediaSelectListener listener) {
		mediaClickListener = listener;
	}

	@Override
	public int getCount() {
		return pageList.size();
	}

	@Override
	public Object getItem(int position) {
		return getPageInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override  
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, so the ListView
        // recycles each layout only into rows of the same type.
        return 2; 
    } 
	
	@Override
	public int getItemViewType(int position) {
		String category = pageList.get(position).category;
		if (category != null && category.equals("消息")) {
			return TYPE_MESSAGE;
		} else {
			return TYPE_REPORT;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type decides which holder class the tag holds; the ListView only offers a
		// convertView of the same type, so the cast below matches.
		int type = getItemViewType(position);
		PageInfoData pageInfoData = getPageInfo(position);
		
		if (type == TYPE_MESSAGE) {
			MessageViewHolder mholder;
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(R.layout.lvitem_mypage_message, null);

				mholder = new MessageViewHolder(this);
				mholder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
				mholder.contentText = (TextView) convertView.findViewById(R.id.discover_msg_item_content);

				mholder.imageGrid = (GridView) convertView.findViewById(R.id.user_attach_gridview);
				mholder.repostText = (TextView) convertView.findViewById(R.id.discover_msg_item_repost_tv);
				mholder.commentText = (TextView) convertView.findViewById(R.id.discover_msg_item_comment_tv);
				mholder.zanText = (TextView) convertView.findViewById(R.id.discover_msg_item_zan_tv);

				mholder.repostLayout = convertView.findViewById(R.id.discover_msg_item_repost_ll);
				mholder.commentLayout = convertView.findViewById(R.id.discover_msg_item_comment_ll);
				mholder.zanLayout = convertView.findViewById(R.id.discover_msg_item_zan_ll);

				mholder.forwardLayout = convertView.findViewById(R.id.forward_layout);
				mholder.forwardUserImage = (ImageView) convertView.findViewById(R.id.forward_msg_item_user_img);
				mholder.forwardTitle = (TextView) convertView.findViewById(R.id.forward_msg_item_tit);
				mholder.forwardSummary = (TextView) convertView.findViewById(R.id.forward_msg_item_sumary);

				mholder.videoLayout = convertView.findViewById(R.id.video_rl);
				mholder.videoImage = (ImageView) convertView.findViewById(R.id.video_img);
				mholder.videoTypeText = (TextView) convertView.findViewById(R.id.video_type_tv);
				mholder.videoTimeText = (TextView) convertView.findViewById(R.id.video_time_tv);
				mholder.videoSourceText = (TextView) convertView.findViewById(R.id.video_source_tv);

				convertView.setTag(mholder);
			} else {
				mholder = (MessageViewHolder) convertView.getTag();
			}
			// A date that fails to parse is logged and shows no time.
			try {
				// publish_date must match fullTimeFormat, and the parsed date is rendered with
				// shortTimeFormat.
				mholder.timeText.setText(activity.shortTimeFormat.format(activity.fullTimeFormat.parse(pageInfoData.publish_date)));
			} catch (Exception e) {
				e.printStackTrace();
				mholder.timeText.setText("");
			}
			mholder.contentText.setText(pageInfoData.summary);
			
			mholder.repostText.setText(pageInfoData.forward_count);
			mholder.commentText.setText(pageInfoData.comment_count);
			mholder.zanText.setText(pageInfoData.thumbs_up_count);
			
			// thumbs_up_by_me must not be null, and only the exact string "true" marks the row as
			// liked. Both branches run, so a recycled row never keeps the previous item's like
			// state.
			if (pageInfoData.thumbs_up_by_me.equals("true")) {
				BaseFragment.zan(activity, mholder.zanText);
			} else {
				BaseFragment.cancelZan(activity, mholder.zanText);
			}
			
			// Defaults used when the item has no attachments: the empty type falls through to the
			// image-grid branch, and the duration is 0.0.
			String url = "";
			String data_type = "";
			Double duration = 0.0;
			//取出url和数据类型
			if (pageInfoData.image_data != null && pageInfoData.image_data.size() > 0) {
				// Only the first attachment decides the media layout, and its "duration" must be a
				// parsable number string; for example, "75" becomes 75.0 before formatDuration.
				HashMap map = pageInfoData.image_data.get(0);
				url = map.get("url").toString();
				data_type = map.get("data_type").toString();
				String strDuration = (String) map.get("duration");
				duration = Double.parseDouble(strDuration);
			}
			
			// A null or empty forward_id means an original post; a non-empty one shows the
			// forwarded block instead of any attachment.
			if (TextUtils.isEmpty(pageInfoData.forward_id)) {
				if ("音频".equals(data_type)) {
					// Each branch sets the visibility of all three blocks, because a recycled row
					// may still show the block of its previous item.
					mholder.forwardLayout.setVisibility(View.GONE);
					mholder.imageGrid.setVisibility(View.GONE);
					mholder.videoLayout.setVisibility(View.VISIBLE);
					mholder.videoImage.setImageResource(R.drawable.pic_audio);
					mholder.videoTypeText.setText("性质：音频");
					mholder.videoTimeText.setText("时长：" + DiscoverMessageAdapter.formatDuration(duration));
					// -1001: 音频
					mholder.videoLayout.setOnClickListener(new ImageClickListener(this, url, -1001));
				} else if ("视频".equals(data_type)) {
					mholder.forwardLayout.setVisibility(View.GONE);
					mholder.imageGrid.setVisibility(View.GONE);
					mholder.videoLayout.setVisibility(View.VISIBLE);
					mholder.videoImage.setImageResource(R.drawable.pic_video);
					mholder.videoTypeText.setText("性质：视频");
					mholder.videoTimeText.setText("时长：" + DiscoverMessageAdapter.formatDuration(duration));
					// -1002: 视频
					mholder.videoLayout.setOnClickListener(new ImageClickListener(this, url, -1002));
				} else {
					mholder.forwardLayout.setVisibility(View.GONE);
					mholder.videoLayout.setVisibility(View.GONE);
					mholder.imageGrid.setVisibility(View.VISIBLE);
					// A new grid adapter is created on every bind over the item's own image_data
					// list, which that adapter reads directly.
					mholder.imageGrid.setAdapter(new ImageGridAdapter(this, pageInfoData.image_data));
				}
			} else {
				mholder.forwardLayout.setVisibility(View.VISIBLE);
				mholder.imageGrid.setVisibility(View.GONE);
				mholder.videoLayout.setVisibility(View.GONE);
				
				mholder.forwardTitle.setText(pageInfoData.source_title);
				mholder.forwardSummary.setText(pageInfoData.source_summary);
			}
			
			// Each tap target gets its own listener with this row's position. The listeners are
			// replaced on every bind, so a recycled row reports its new position, and the item
			// listener receives the tapped view to tell the parts apart.
			mholder.forwardLayout.setOnClickListener(new ItemClickListener(this, position));
			mholder.repostLayout.setOnClickListener(new ItemClickListener(this, position));
			mholder.commentLayout.setOnClickListener(new ItemClickListener(this, position));
			mholder.zanLayout.setOnClickListener(new ItemClickListener(this, position));
		} else {
			ReportViewHolder holder;
			if (convertView == null) {
				// Report rows use a separate layout and holder and have no media handling.
				convertView = activity.getLayoutInflater().inflate(R.layout.lvitem_mypage_report, null);

				holder = new ReportViewHolder(this);
				holder.titleText = (TextView) convertView.findViewById(R.id.discover_item2_tit);
				holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
				holder.contentText = (TextView) convertView.findViewById(R.id.discover_item2_content);
				holder.reportNumText = (TextView) convertView.findViewById(R.id.discover_item2_report_num);
				holder.typeText = (TextView) convertView.findViewById(R.id.discover_item2_qidai_type);
				holder.repostText = (TextView) convertView.findViewById(R.id.discover_item2_repost_tv);
				holder.commentText = (TextView) convertView.findViewById(R.id.discover_item2_comment_tv);
				holder.zanText = (TextView) convertView.findViewById(R.id.discover_item2_zan_tv);
				holder.repostLayout = convertView.findViewById(R.id.discover_item2_repost_ll);
				holder.commentLayout = convertView.findViewById(R.id.discover_item2_comment_ll);
				holder.zanLayout = convertView.findViewById(R.id.discover_item2_zan_ll);

				convertView.setTag(holder);
			} else {
				holder = (ReportViewHolder) convertView.getTag();
			}
			holder.titleText.setText(pageInfoData.title);
			try {
				holder.timeText.setText(activity.shortTimeFormat.format(activity.fullTimeFormat.parse(pageInfoData.publish_date)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.contentText.setText(pageInfoData.summary);
			holder.reportNumText.setText(pageInfoData.report_no);
			holder.typeText.setText(pageInfoData.message_type);
			holder.repostText.setText(pageInfoData.forward_count);
			holder.commentText.setText(pageInfoData.comment_count);
			holder.zanText.setText(pageInfoData.thumbs_up_count);
			// Same like-state rule as in message rows: only the exact string "true" counts, and
			// both branches reset a recycled view.
			if (pageInfoData.thumbs_up_by_me.equals("true")) {
				BaseFragment.zan(activity, holder.zanText);
			} else {
				BaseFragment.cancelZan(activity, holder.zanText);
			}
			
			// The title and content are also tappable here, and all five targets report the same
			// position.
			holder.repostLayout.setOnClickListener(new ItemClickListener(this, position));
			holder.commentLayout.setOnClickListener(new ItemClickListener(this, position));
			holder.zanLayout.setOnClickListener(new ItemClickListener(this, position));
			holder.titleText.setOnClickListener(new ItemClickListener(this, position));
			holder.contentText.setOnClickListener(new ItemClickListener(this, position));
		}
		return convertView;
	}
}
