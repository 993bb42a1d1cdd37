/*
 * Shows a forwarded item as a header above its comment list and lets the user comment on it or
 * reply to a comment. initView fills the header from dataItem and then calls onRefresh. Refresh
 * and load-more fetch message comments or report comments depending on isMsg, paging by the
 * nextDate the server returns, which is kept in lastDate. doSubmit picks one of four comment
 * endpoints from isMsg and isReportCm, and Back first leaves edit mode before it closes the
 * screen.
 */
package cn.com.selvovan.analyst.discovery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.adapter.CommentAdapter;
import cn.com.selvovan.analyst.discovery.api.GsonUtil;
import cn.com.selvovan.analyst.discovery.model.BaseRequest;
import cn.com.selvovan.analyst.discovery.model.CommentData;
import cn.com.selvovan.analyst.discovery.model.CommentDataList;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessage;
import cn.com.selvovan.analyst.discovery.view.XListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ForwardDetailActivity extends BaseActivity<DiscoverMessage>{

	TextView userName, userLevel, fansCount, publishDate, content;
	TextView forwardTitle, forwardSummary;
	CircleImageView userImage;
	
	/**
	 * In this header only the forwarded-source block is shown; the attachment grid is hidden in
	 * initView.
	 */
	View forwardLayout, attachGridView;
	
	/**
	 * Called from onCreate right after init; commentListView must already be set by then, or this
	 * call throws.
	 */
	protected void initListeners() {
		commentListView.setOnItemClickListener(new ForwardDetailItemClickListener(this));
	}

	@Override
	protected void doGetData(String result) {
		
	}

	@Override
	protected void doOnLoadMore(String result) {
		// Appends a page. A non-empty page moves lastDate to the server's nextDate, not to the
		// last comment's date; an empty page keeps lastDate and shows the no-more-data toast.
		CommentDataList commentList = GsonUtil.fromJson(result, CommentDataList.class);
		if (commentList != null && commentList.getData() != null) {
			List<CommentData> comments = commentList.getData();
			adapter.addComments(comments);
			if (comments.size() > 0) {
				lastDate = commentList.getNextDate();
			} else {
				Toast.makeText(ForwardDetailActivity.this, R.string.empty_data, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void doOnRefresh(String result) {
		CommentDataList commentList = GsonUtil.fromJson(result, CommentDataList.class);
		if (commentList != null && commentList.getData() != null) {
			List<CommentData> comments = commentList.getData();
			// Unlike load-more, refresh replaces the list even when the server returns an empty
			// list.
			adapter.clear();
			adapter.addComments(comments);
			if (comments.size() > 0) {
				lastDate = commentList.getNextDate();
			} 
		}
	}

	@Override
	protected void doSubmit() {
		// isMsg picks the message or report endpoints. isReportCm picks a comment on the item
		// itself or a reply to commentId. Only top-level comments send the home-page checkbox, as
		// "1" or "0".
		if (isMsg) {
			if (isReportCm) {
				//评论消息
				msgApi.setMessageComment(BaseRequest.createReportByIdRequestData(globalVariable),
						dataItem.getMessage_id(), editComment.getText().toString().trim(), mIsHomePageCb.isChecked() ? "1" : "0", 
						new CommentSubmitCallback(ForwardDetailActivity.this));
			} else {
				//回复评论
				msgApi.setMessageUserComment(BaseRequest.createReportByIdRequestData(globalVariable),
						commentId, editComment.getText().toString().trim(), 
						new CommentSubmitCallback(ForwardDetailActivity.this));
			}
		} else {
			// The report branches also identify the item by dataItem.getMessage_id().
			if (isReportCm) {
				//评论报告
				msgApi.setReportComment(BaseRequest.createReportByIdRequestData(globalVariable),
						dataItem.getMessage_id(), editComment.getText().toString().trim(), mIsHomePageCb.isChecked() ? "1" : "0", 
						new CommentSubmitCallback(ForwardDetailActivity.this));
			} else {
				//回复评论
				msgApi.setReportUserComment(BaseRequest.createReportByIdRequestData(globalVariable),
						commentId, editComment.getText().toString().trim(), 
						new CommentSubmitCallback(ForwardDetailActivity.this));
			}
		}
	}

	@Override
	protected void initView() {
		super.initView();
		
		commentListView = (XListView) findViewById(R.id.news_comment_list);
		
		// Inflated with no parent because addHeaderView attaches it to the list below.
		View headerView = LayoutInflater.from(ForwardDetailActivity.this).inflate(R.layout.fragment_discover_msg_item, null);
		userImage = (CircleImageView) headerView.findViewById(R.id.discover_msg_item_user_img);
		userLevel = (TextView) headerView.findViewById(R.id.discover_msg_item_user_lev);
		userName = (TextView) headerView.findViewById(R.id.discover_msg_item_user_name);
		fansCount = (TextView) headerView.findViewById(R.id.discover_msg_item_user_follow);
		publishDate =  (TextView) headerView.findViewById(R.id.disvover_item2_date);
		content = (TextView) headerView.findViewById(R.id.discover_msg_item_content);
		
		forwardLayout = headerView.findViewById(R.id.forward_layout);
		attachGridView = headerView.findViewById(R.id.user_attach_gridview);
		forwardTitle = (TextView) headerView.findViewById(R.id.forward_msg_item_tit);
		forwardSummary = (TextView) headerView.findViewById(R.id.forward_msg_item_sumary);
		
		// Reuses the list-row layout as a header: line, panel and ll are hidden and remen_tit_tv
		// is shown.
		headerView.findViewById(R.id.line).setVisibility(View.GONE);
		headerView.findViewById(R.id.panel).setVisibility(View.GONE);
		headerView.findViewById(R.id.remen_tit_tv).setVisibility(View.VISIBLE);
		headerView.findViewById(R.id.ll).setVisibility(View.GONE);
		
		// The header is filled only when the passed item has a nickname; otherwise it keeps the
		// layout's defaults.
		if (!TextUtils.isEmpty(dataItem.getUser_nick_name())) {
			userName.setText(dataItem.getUser_nick_name());
			publishDate.setText(dataItem.getOnViewPublish_date());
			content.setText(dataItem.getMessage_content());
			fansCount.setText(dataItem.getUser_fans_count());
			userLevel.setText("L" + dataItem.getUser_level());
			
			ImageLoader imageLoader = ImageLoader.getInstance();
			if (imageLoader != null) {
				imageLoader.displayImage(dataItem.getTrueUser_attach_url(), userImage, GlobalVariable.headOptions);
			}
			
			forwardLayout.setVisibility(View.VISIBLE);
			attachGridView.setVisibility(View.GONE);
			forwardTitle.setText(dataItem.getSource_title());
			forwardSummary.setText(dataItem.getSource_summary());
		}
		
		commentListView.addHeaderView(headerView);
		// 设置部件
		commentListView.setXListViewListener(this);
		commentListView.setPullLoadEnable(true);
		commentListView.setPullRefreshEnable(true);
		
		adapter = new CommentAdapter(this, ImageLoader.getInstance());
		commentListView.setAdapter(adapter);
		adapter.setListener(new ForwardDetailClickListener(this));
		
		// Requests the first comment page as soon as the list is wired up.
		onRefresh();
	}
	
	@Override
	public void onBackPressed() {
		// While editing, Back returns the input to its hint state instead of closing the screen.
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

	@Override
	public void onLoadMore() {
		// Nothing is requested until a non-empty page has set lastDate to a non-empty date.
		if (!TextUtils.isEmpty(lastDate)) {
			if (isMsg) {
				//消息评论
				msgApi.getMessageCommentList(BaseRequest.createCommentRequestData(
						globalVariable, lastDate), dataItem.getMessage_id(), 
						new LoadMoreCallback(ForwardDetailActivity.this));
			} else {
				//周报、月报评论
				msgApi.getReportCommentList(BaseRequest.createCommentRequestData(
						globalVariable, lastDate), dataItem.getMessage_id(), 
						new LoadMoreCallback(ForwardDetailActivity.this));
			}
		}
	}

	@Override
	public void onRefresh() {
		// A null date asks for the first page of comments.
		if (isMsg) {
			//消息评论
			msgApi.getMessageCommentList(BaseRequest.createCommentRequestData(
					globalVariable, null), dataItem.getMessage_id(), 
					new RefreshCallback(ForwardDetailActivity.this));
		} else {
			//周报、月报评论
			msgApi.getReportCommentList(BaseRequest.createCommentRequestData(
					globalVariable, null), dataItem.getMessage_id(), 
					new RefreshCallback(ForwardDetailActivity.this));
		}
	}

}
