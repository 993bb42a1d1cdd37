/*
 * Lists user messages for one discovery tab. The title "全部消息" (all messages) selects the all-users
 * feed, and any other title selects the followed-users feed. Refresh replaces the list and caches
 * the raw JSON under the title, readCacheData rebuilds the list from that cache, and load more
 * appends. lastDate holds the publish date of the last message shown and is sent as the paging
 * cursor. onClick routes clicks on item sub-views: avatar, forward, repost, comment and like.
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
import cn.com.selvovan.analyst.discovery.adapter.DiscoverMessageAdapter;
import cn.com.selvovan.analyst.discovery.api.DiscoverCache;
import cn.com.selvovan.analyst.discovery.api.GsonUtil;
import cn.com.selvovan.analyst.discovery.model.BaseRequest;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessage;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.discovery.model.DiscoverMsgList;
import cn.com.selvovan.analyst.me.MyPageActivity;

public class UserMsgFragment extends
        BaseFragment<DiscoverMessageAdapter> {
	/**
	 * Set by a repost click and read by doSubmit. It is not cleared after submitting, so the next
	 * submit targets the same message.
	 */
	private String repostMessageId;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_discover_item, container,
                false);
    }

    @Override
    protected void doOnLoadMore(String json){
        System.out.println(json);
        // Appends a further page. An empty page shows a toast and keeps the old cursor; otherwise
        // the cursor becomes the last message's publish date.
        DiscoverMsgList obj = GsonUtil.fromJson(json, DiscoverMsgList.class);
		if (obj != null && obj.getData() != null) {
            System.out.println(obj.getData() == null);
			this.adapter.addMessages(obj.getData());
			if (obj.getData() == null || obj.getData().size() <= 0) {
				Toast.makeText(mContext, R.string.empty_data, Toast.LENGTH_LONG).show();
			} else {
				// For a page of 20 messages, the cursor is the publish date of message index 19.
				lastDate = obj.getData().get(obj.getData().size() - 1).getPublish_date();
			}
		}
    }

    @Override
    protected void doOnRefresh(String json) {
        DiscoverMsgList obj = GsonUtil.fromJson(json, DiscoverMsgList.class);
		// A null parse leaves the list and the empty view untouched. An empty page shows the empty
		// view but neither clears the adapter nor overwrites the cache.
		if (obj == null) {
		} else if (obj.getData() == null || obj.getData().size() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
		} else {
            mEmptyView.setVisibility(View.GONE);
			lastDate = obj.getData().get(obj.getData().size() - 1)
            .getPublish_date();
			this.adapter.clear();
			this.adapter.addMessages(obj.getData());
            // Only non-empty results are cached, keyed by the tab title, so each tab restores its
            // own last good page.
            DiscoverCache.putCache(mContext, title, json);
		}
    }
    
	@Override
    protected void doSubmit() {
		// Without a chosen message nothing is posted. The fixed "1" fills the slot where
		// ReportDetailActivity passes its home-page checkbox state.
		if(!TextUtils.isEmpty(repostMessageId)){
			this.msgApi.setMessageComment(BaseRequest.createReportByIdRequestData(globalVariable), repostMessageId, editComment.getText().toString().trim(),
                    "1", new FragmentCommentCallback(this));
		}

    }

    @Override
    protected void initAdapter() {
		this.adapter = new DiscoverMessageAdapter(mContext);
		this.adapter.setItemClickListener(this);
		// Item clicks on sub-views arrive at onClick through the adapter, and attachment clicks go
		// to AttachmentClickCallback.
		this.adapter.setMediaClickListener(new AttachmentClickCallback(this));
		mListView.setAdapter(this.adapter);

		this.mListView
				.setOnItemClickListener(new UserMessageItemClickListener(
                        this));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
	public void onClick(int position, View v) {
        int viewId = v.getId();
		DiscoverMessage message = this.adapter.getMessage(position);
        switch (viewId) {
            case R.id.discover_msg_item_user_img:
                Intent i = new Intent();
			i.setClass(mContext, MyPageActivity.class);
			i.putExtra("isMypage", false);
			i.putExtra("userID", message.getUser_id());
			i.putExtra("attachID", message.getTrueUser_attach_url());
			startActivity(i);
                break;
            case R.id.forward_layout:
                if (!TextUtils.isEmpty(message.getForward_id())) {
			Intent intent = null;
			// A forwarded research report (研报) opens ReportDetailActivity with only report_id set,
			// and any other type opens MessageDetailActivity with only message_id set. The detail
			// screen then fetches the rest itself.
			if ("研报".equals(message.getForward_type())) {
				intent = new Intent(mContext, ReportDetailActivity.class);
				DiscoverMessageNews data = new DiscoverMessageNews();
				data.setReport_id(message.getForward_id());
				intent.putExtra("data", data);
			} else {
				intent = new Intent(mContext, MessageDetailActivity.class);
				DiscoverMessage data = new DiscoverMessage();
				data.setMessage_id(message.getForward_id());
				intent.putExtra("data", data);
			}
			startActivity(intent);
		}
                break;
            case R.id.discover_msg_item_repost_ll:
                this.repostMessageId = message.getMessage_id();
                showInput();
                break;
            case R.id.discover_msg_item_comment_ll:
                Intent intent = null;
			DiscoverMessage message_comment = adapter.getMessage(position);
			// For a message forwarding a report, the whole message goes to ForwardDetailActivity
			// with isMsg true. Other messages open MessageDetailActivity by their own id, not the
			// forwarded id.
			if("研报".equals(message_comment.getForward_type())){
				intent = new Intent(mContext, ForwardDetailActivity.class);
				intent.putExtra("isMsg", true);
				intent.putExtra("data", message_comment);
			} else {
				intent = new Intent(mContext, MessageDetailActivity.class);
				DiscoverMessage data = new DiscoverMessage();
				data.setMessage_id(message_comment.getMessage_id());
				intent.putExtra("data", data);
			}
			startActivity(intent);
                break;
            case R.id.discover_msg_item_zan_ll:
                // A like is counted once. The shown count is read from the TextView and raised
                // locally (for example "7" becomes "8"), and the message model is updated so a
                // rebind keeps it. The request is sent after the local update.
                if(!message.isThumbs_up_by_me()){
			TextView like_tv = (TextView)v.findViewById(R.id.discover_msg_item_zan_tv);
			zan(mContext, like_tv);
			int like_count = Integer.valueOf(like_tv.getText().toString().trim());
			like_tv.setText((like_count+1)+"");
			message.setThumbs_up_count((like_count+1)+"");
			message.setThumbs_up_by_me(true);
			msgApi.setMessageThumbsUp(BaseRequest
                .createZanMsgRequestData(globalVariable, message.getUser_id()), message.getMessage_id(),
                new FragmentLikeCallback(this));
		}
                break;
            default:
                break;
        }
    }
	
	@Override
    public void onLoadMore() {
		// Only the exact title "全部消息" uses the all-users feed; every other title pages through
		// followed users.
		if("全部消息".equals(this.title)){
			this.msgApi.getAllUserMessageList(BaseRequest
                .createMsgRequestData(globalVariable, this.lastDate),
                new FragmentLoadMoreCallback(this));
		}else{
			this.msgApi.getConcernUserMessageList(BaseRequest
                .createMsgRequestData(globalVariable, this.lastDate),
                new FragmentLoadMoreCallback(this));
		}
	}
	
	@Override
    public void onRefresh() {
		if("全部消息".equals(this.title)){
			// Refresh builds the request without a date, so the first page is fetched.
			this.msgApi.getAllUserMessageList(BaseRequest
                .createMsgRequestData(globalVariable), new FragmentRefreshCallback(this));
		}else{
			this.msgApi.getConcernUserMessageList(BaseRequest
                .createMsgRequestData(globalVariable), new FragmentRefreshCallback(this));
		}
	}

    @Override
    protected void readCacheData(String json) {
        DiscoverMsgList obj = GsonUtil.fromJson(json, DiscoverMsgList.class);
		if (obj == null) {
		} else if (obj.getData() == null || obj.getData().size() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
		} else {
            mEmptyView.setVisibility(View.GONE);
            lastDate = obj.getData().get(obj.getData().size() - 1).getPublish_date();
			this.adapter.clear();
			this.adapter.addMessages(obj.getData());
		}
    }
}
