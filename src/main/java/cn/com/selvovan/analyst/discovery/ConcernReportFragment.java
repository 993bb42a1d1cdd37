/*
 * Shows the followed-reports tab, fetched through msgApi.getConcernReportList. onRefresh asks for
 * the first page, and doOnRefresh replaces the adapter rows and caches the raw JSON under the tab
 * title. onLoadMore sends lastDate, and doOnLoadMore appends the returned page. doOnRefresh,
 * doOnLoadMore and readCacheData each move lastDate to the publish date of the last item they
 * receive, and the next load-more request depends on it. Row taps open a user page or report
 * detail, start a repost comment, or apply a like locally before sending it to the server.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.adapter.ReportAdapter;
import cn.com.selvovan.analyst.discovery.api.DiscoverCache;
import cn.com.selvovan.analyst.discovery.api.GsonUtil;
import cn.com.selvovan.analyst.discovery.model.BaseRequest;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.discovery.model.DiscoverMsgNewsList;
import cn.com.selvovan.analyst.me.MyPageActivity;

public class ConcernReportFragment extends BaseFragment<ReportAdapter>{

	/**
	 * Report id of the row whose repost control was tapped last; onClick sets it and doSubmit
	 * reads it, so nothing is posted until a repost has been chosen.
	 */
	private String reportId;
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_discover_item, container, false);
	}

	@Override
	protected void doOnLoadMore(String result) {
		DiscoverMsgNewsList msgList = GsonUtil.fromJson(result, DiscoverMsgNewsList.class);
		if (msgList != null && msgList.getData() != null) {
			adapter.addNews(msgList.getData());
			// A non-empty page moves the cursor to its last item's publish date; an empty page
			// leaves lastDate unchanged and only shows the no-more-data toast.
			if (msgList.getData() != null && msgList.getData().size() > 0) {
				lastDate = msgList.getData().get(msgList.getData().size() - 1).getPublish_date();
			} else {
				//没有更多了
				Toast.makeText(mContext, R.string.empty_data, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void doOnRefresh(String result) {
		DiscoverMsgNewsList msgList = GsonUtil.fromJson(result, DiscoverMsgNewsList.class);
		if (msgList != null) {
			// Only a non-empty response clears the list and overwrites the cache; an empty refresh
			// keeps the old rows and just shows the empty view over them.
			if (msgList.getData() != null && msgList.getData().size() > 0) {
				mEmptyView.setVisibility(View.GONE);
				if (msgList.getData() != null && msgList.getData().size() > 0) {
					lastDate = msgList.getData().get(msgList.getData().size() - 1).getPublish_date();
				}
				adapter.clear();
				adapter.addNews(msgList.getData());
				// Stores the raw response keyed by the tab title; readCacheData parses the same
				// JSON shape.
				DiscoverCache.putCache(mContext, title, result);
			} else {
				mEmptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void doSubmit() {
		if (!TextUtils.isEmpty(reportId)) {
			// Posts the trimmed input text as a comment on reportId with the flag "1", and
			// FragmentCommentCallback gets the result.
			msgApi.setReportComment(BaseRequest.createReportByIdRequestData(globalVariable),
					reportId, editComment.getText().toString().trim(),
					"1", new FragmentCommentCallback(this));
		}
	}
	
	@Override
	protected void initAdapter() {
		adapter = new ReportAdapter(getActivity());
		adapter.setListener(this);
		mListView.setAdapter(adapter);
		
		mListView.setOnItemClickListener(new ConcernReportItemClickListener(this));
	}

	@Override
	public void onClick(int position, View view) {
		int id = view.getId();
		
		DiscoverMessageNews dataItem = adapter.getNews(position);
		if (id == R.id.discover_item2_user_img) {
			Intent intent2 = new Intent();
			intent2.setClass(mContext, MyPageActivity.class);
			intent2.putExtra("isMypage", false);
			intent2.putExtra("userID", dataItem.getUser_id());
			intent2.putExtra("attachID", dataItem.getTrueUser_attach_url());
			startActivity(intent2);
		} else if (id == R.id.discover_item2_repost_ll) {
			//转发
			reportId = dataItem.getReport_id();
			// The report is remembered before the input opens, so doSubmit knows which report the
			// text belongs to.
			showInput();
		} else if (id == R.id.discover_item2_comment_ll) {
			Intent intent = new Intent(mContext, ReportDetailActivity.class);
			intent.putExtra("data", adapter.getNews(position));
			startActivity(intent);
		} else if (id == R.id.discover_item2_zan_ll) {
			//给报告点赞
			if (!dataItem.getThumbs_up_byme()) {
				TextView zanTv = (TextView) view.findViewById(R.id.discover_item2_zan_tv);
				// The new count comes from the displayed text: a row showing 4 becomes 5. The same
				// value and the liked flag are written to dataItem, so a second tap skips this
				// branch before the server replies.
				zan(mContext, zanTv);
				String likeCount = zanTv.getText().toString().trim();
				zanTv.setText("" + (Integer.valueOf(likeCount) + 1));
				
				dataItem.setThumbs_up_count("" + (Integer.valueOf(likeCount) + 1));
				dataItem.setThumbs_up_byme(true);
				
				//点赞项目
				msgApi.setReportThumbsUp(BaseRequest.createZanMsgRequestData(globalVariable, dataItem.getUser_id()),
						dataItem.getReport_id(), new FragmentLikeCallback(this));
			}
		}
	}

	@Override
	public void onLoadMore() {
		// lastDate acts as the paging cursor here; onRefresh leaves it out to get the first page.
		msgApi.getConcernReportList(BaseRequest.createConcernReportRequestData(
				globalVariable, lastDate), new FragmentLoadMoreCallback(this));
	}

	@Override
	public void onRefresh() {
		msgApi.getConcernReportList(BaseRequest.createConcernReportRequestData(
				globalVariable), new FragmentRefreshCallback(this));
	}

	@Override
	protected void readCacheData(String result) {
		DiscoverMsgNewsList discoverMsgList = GsonUtil.fromJson(result, DiscoverMsgNewsList.class);
		if (discoverMsgList != null) {
			if (discoverMsgList.getData() != null && discoverMsgList.getData().size() > 0) {
				mEmptyView.setVisibility(View.GONE);
				if (discoverMsgList.getData() != null && discoverMsgList.getData().size() > 0) {
					// Mirrors doOnRefresh but does not write the cache back.
					lastDate = discoverMsgList.getData().get(discoverMsgList.getData().size() - 1).getPublish_date();
				}
				adapter.clear();
				adapter.addNews(discoverMsgList.getData());
			} else {
				mEmptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
