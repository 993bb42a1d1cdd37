/*
 * Shows one user message with its attachment and comments. initView builds a header from the
 * passed dataItem and calls onRefresh. onRefresh fetches the full message by id, which doGetData
 * displays, and the first comment page, which doOnRefresh displays. Load-more pages by the
 * server's nextDate. doGetData uses the first attachment's data_type to show either an audio or
 * video tile or an image grid, and taps on these reach openAttachment. Depending on isReportCm, a
 * comment is posted on the message or as a reply to commentId.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.adapter.CommentAdapter;
import cn.com.selvovan.analyst.discovery.adapter.DiscoverMessageAdapter;
import cn.com.selvovan.analyst.discovery.api.GsonUtil;
import cn.com.selvovan.analyst.discovery.model.BaseRequest;
import cn.com.selvovan.analyst.discovery.model.CommentData;
import cn.com.selvovan.analyst.discovery.model.CommentDataList;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessage;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.me.photopicker.PhotoPagerActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class MessageDetailActivity extends BaseActivity<DiscoverMessage>{

	protected CircleImageView userImage;
	protected TextView contentTv, levelTv, fansTv;
	protected GridView attachGridView;
    
	/**
	 * Image grid adapter, created only when the first attachment is neither audio nor video;
	 * openAttachment reads its URL list for images.
	 */
	protected MessageMediaAdapter attachAdapter;
	
	View videoLayout;
	ImageView videoImg;
	TextView videoTypeTv, videoTimeTv, videoSourceTv;
	
	/**
	 * 打开附件
	 * @param filePath
	 * @param fileType
	 */
	@SuppressWarnings("unchecked")
	final void openAttachment(String filePath, int fileType) {
		// -1001 and -1002 are the codes the audio and video tiles pass in doGetData; they open an
		// external player chosen by MIME type. Any other value is taken as the position of the
		// tapped image, and PhotoPagerActivity opens at that position over all the grid's URLs,
		// which needs attachAdapter to be set.
		if (fileType == -1001) {
			Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
			mediaIntent.setDataAndType(Uri.parse(filePath), "audio/*");
			startActivity(mediaIntent);
		} else if (fileType == -1002) {
			Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
			mediaIntent.setDataAndType(Uri.parse(filePath), "video/*");
			startActivity(mediaIntent);
		} else {
			Intent intent = new Intent(this, PhotoPagerActivity.class);
			// position为选中图片的位置
			intent.putExtra(
					"current_item", fileType);
			intent.putStringArrayListExtra(
					"photos", attachAdapter.getAllImageUrls());
			intent.putExtra("show_type", 1);
			startActivity(intent);
		}
	}
	
	protected void initListeners() {
		commentListView.setOnItemClickListener(new MessageDetailItemClickListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doGetData(String result) {
		System.out.println("doGetData:" + result);
		try {
			// Replaces dataItem with the full message parsed from the response. Any exception
			// while parsing or displaying, such as a missing "url" or "data_type" key making
			// toString throw, is caught and shown as a request-failure toast.
			dataItem = GsonUtil.fromJson(result, DiscoverMessage.class);
			mTitTv.setText(dataItem.getUser_nick_name());
			mDateTv.setText(dataItem.getOnViewPublish_date());
			contentTv.setText(dataItem.getMessage_content());
			fansTv.setText(dataItem.getUser_fans_count());
			levelTv.setText("L" +dataItem.getUser_level());
			
			ImageLoader imageLoader = ImageLoader.getInstance();
			if (imageLoader != null) {
				imageLoader.displayImage(dataItem.getTrueUser_attach_url(), userImage, GlobalVariable.headOptions);
			}
			
			// Only the first attachment decides the layout. With an empty list, dataType stays "",
			// so the else branch builds an image grid over the empty list.
			if (dataItem.getAttach_url_data() != null) {
				String fileUrl = "", dataType = "";
				Double duration = 0.0;
				if (dataItem.getAttach_url_data().size() > 0) {
					//有附件
					HashMap<String, Object> attachMap = dataItem.getAttach_url_data().get(0);
					fileUrl = attachMap.get("url").toString();
					dataType = attachMap.get("data_type").toString();
					// Cast to Double because Gson turns JSON numbers in an untyped map into
					// Double.
					duration = (Double) attachMap.get("duration");
				}

				// Audio and video hide the grid and show one tile with the type and formatted
				// duration. Its click passes -1001 or -1002 so openAttachment picks the matching
				// player.
				if ("音频".equals(dataType)) {
					attachGridView.setVisibility(View.GONE);
					videoLayout.setVisibility(View.VISIBLE);
					videoImg.setImageResource(R.drawable.pic_audio);
					videoTypeTv.setText("性质：音频");
					videoTimeTv.setText("时长：" + DiscoverMessageAdapter.formatDuration(duration));
					videoLayout.setOnClickListener(new AttachClickListener(this, fileUrl, -1001));
				} else if ("视频".equals(dataType)) {
					//视频附件
					attachGridView.setVisibility(View.GONE);
					videoLayout.setVisibility(View.VISIBLE);
					videoImg.setImageResource(R.drawable.pic_video);
					videoTypeTv.setText("性质：视频");
					videoTimeTv.setText("时长：" + DiscoverMessageAdapter.formatDuration(duration));
					videoLayout.setOnClickListener(new AttachClickListener(this, fileUrl, -1002));
				} else {
					attachAdapter = new MessageMediaAdapter(this, dataItem.getAttach_url_data());
					attachGridView.setAdapter(attachAdapter);
					attachGridView.setOnItemClickListener(new AttachmentItemClickListener(this));
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "请求服务器失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void doOnLoadMore(String result) {
		// Same paging rule as the forward screen: a non-empty page advances lastDate to nextDate,
		// and an empty page keeps it and shows a toast.
		CommentDataList commentList = GsonUtil.fromJson(result, CommentDataList.class);
		if (commentList != null && commentList.getData() != null) {
			List<CommentData> comments = commentList.getData();
			adapter.addComments(comments);
			if (comments.size() > 0) {
				lastDate = commentList.getNextDate();
			} else {
				Toast.makeText(MessageDetailActivity.this, R.string.empty_data, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void doOnRefresh(String result) {
		System.out.println(result);
		CommentDataList commentList = GsonUtil.fromJson(result, CommentDataList.class);
		if (commentList != null && commentList.getData() != null) {
			List<CommentData> comments = commentList.getData();
			// Refresh replaces the list even when the page is empty, and lastDate moves only on a
			// non-empty page.
			adapter.clear();
			adapter.addComments(comments);
			if (comments.size() > 0) {
				lastDate = commentList.getNextDate();
			} 
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doSubmit() {
		System.out.println(dataItem.getMessage_id());
		// When isReportCm is true, a comment is posted on the message with the home-page checkbox
		// as "1" or "0". Otherwise the text is a reply to commentId and the checkbox is not sent.
		if (isReportCm) {
			//评论消息
			msgApi.setMessageComment(BaseRequest.createReportByIdRequestData(globalVariable),
					dataItem.getMessage_id(), editComment.getText().toString().trim(), 
					mIsHomePageCb.isChecked() ? "1" : "0", 
					new CommentSubmitCallback(MessageDetailActivity.this));
		} else {
			//回复评论
			msgApi.setMessageUserComment(BaseRequest.createReportByIdRequestData(globalVariable),
					commentId, editComment.getText().toString().trim(), 
					new CommentSubmitCallback(MessageDetailActivity.this));
		}
	}

	@Override
	protected void initView() {
		super.initView();
		
		// Builds the header from the list-row layout; mTitTv and mDateTv are pointed at header
		// views, so doGetData later writes into this header.
		View headerView = LayoutInflater.from(this).inflate(R.layout.fragment_discover_msg_item, null);
		mTitTv = (TextView) headerView.findViewById(R.id.discover_msg_item_user_name);
		mDateTv = (TextView) headerView.findViewById(R.id.disvover_item2_date);
		contentTv = (TextView) headerView.findViewById(R.id.discover_msg_item_content);
		fansTv = (TextView) headerView.findViewById(R.id.discover_msg_item_user_follow);
		levelTv = (TextView) headerView.findViewById(R.id.discover_msg_item_user_lev);
		userImage = (CircleImageView) headerView.findViewById(R.id.discover_msg_item_user_img);
		
		attachGridView = (GridView) headerView.findViewById(R.id.user_attach_gridview);
		
		videoLayout = headerView.findViewById(R.id.video_rl);
		videoImg = (ImageView) headerView.findViewById(R.id.video_img);
		videoTypeTv = (TextView) headerView.findViewById(R.id.video_type_tv);
		videoTimeTv = (TextView) headerView.findViewById(R.id.video_time_tv);
		videoSourceTv = (TextView) headerView.findViewById(R.id.video_source_tv);
		
		headerView.findViewById(R.id.line).setVisibility(View.GONE);
		headerView.findViewById(R.id.panel).setVisibility(View.GONE);
		headerView.findViewById(R.id.remen_tit_tv).setVisibility(View.VISIBLE);
		headerView.findViewById(R.id.ll).setVisibility(View.GONE);
		
		if (!TextUtils.isEmpty(dataItem.getUser_nick_name())) {
			mTitTv.setText(dataItem.getUser_nick_name());
			mDateTv.setText(dataItem.getOnViewPublish_date());
			// Until the full message arrives, the header shows the passed item's source summary as
			// content; doGetData then replaces it with message_content.
			contentTv.setText(dataItem.getSource_summary());
			fansTv.setText(dataItem.getUser_fans_count());
			levelTv.setText("L" +dataItem.getUser_level());
			ImageLoader.getInstance().displayImage(dataItem.getTrueUser_attach_url(), userImage, GlobalVariable.headOptions);
		}
		
		commentListView = (XListView) findViewById(R.id.news_comment_list);
		commentListView.addHeaderView(headerView);
		
		//设置部件
		commentListView.setXListViewListener(this);
		commentListView.setPullLoadEnable(true);
		commentListView.setPullRefreshEnable(true);
		
		adapter = new CommentAdapter(this, ImageLoader.getInstance());
		commentListView.setAdapter(adapter);
		adapter.setListener(new MessageActionListener(this));
		
		// onRefresh reads dataItem's message id, so the passed item must be present by this point.
		onRefresh();
	}
	
	@Override
	public void onBackPressed() {
		if (isEdit) {
			changeToEditHint();
		} else {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		init(R.layout.activity_report_comment);
		initListeners();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadMore() {
		// Load-more fetches only message comments; it waits until a non-empty page has set
		// lastDate to a non-empty date.
		if (!TextUtils.isEmpty(lastDate)) {
			msgApi.getMessageCommentList(BaseRequest.createCommentRequestData(globalVariable, lastDate), 
					dataItem.getMessage_id(), new LoadMoreCallback(MessageDetailActivity.this));			
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRefresh() {
		// Sends two requests, each with its own callback: the message itself by id, and the first
		// comment page with a null date.
		msgApi.getUserMessageById(BaseRequest.createReportByIdRequestData(globalVariable),
				dataItem.getMessage_id(), new DataLoadCallback(MessageDetailActivity.this));
		
		msgApi.getMessageCommentList(BaseRequest.createCommentRequestData(globalVariable, null), 
				dataItem.getMessage_id(), new RefreshCallback(MessageDetailActivity.this));
	}

}
