/*
 * Shows a pageable list of reports for one title, loaded through msgApi and backed by
 * ReportAdapter. A refresh replaces the list and caches the raw JSON under title. A load-more
 * appends the items that follow lastDate. readCacheData fills the list from cached JSON without
 * caching it again. Each non-empty page moves lastDate to the publish date of its last item, which
 * is the paging cursor. onClick routes the avatar, like, repost and comment buttons of each row by
 * view id.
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

public class WeekMounthFragment extends BaseFragment<ReportAdapter> {

    /**
     * Holds the report id chosen by the last repost click. doSubmit sends the typed comment to it
     * and does nothing while it is empty.
     */
    private String clickReportId;

    /**
     * A null parse result leaves the list untouched. An empty page shows the empty view but keeps
     * the existing rows and cache.
     */
    @Override
    protected void doOnRefresh(String json) {
        DiscoverMsgNewsList param = GsonUtil.fromJson(json, DiscoverMsgNewsList.class);
        if (param != null) {
            if (param.getData() != null && param.getData().size() > 0) {
                mEmptyView.setVisibility(View.GONE);
                lastDate = param.getData().get(param.getData().size() - 1).getPublish_date();
                adapter.clear();
                adapter.addNews(param.getData());
                // Only a non-empty reply is cached, so readCacheData later sees the same JSON that
                // produced the current list.
                DiscoverCache.putCache(mContext, title, json);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * New rows are appended without clearing. An empty page keeps lastDate as it was and shows the
     * empty-data toast, so the next load-more asks with the same cursor.
     */
    @Override
    protected void doOnLoadMore(String json) {
        DiscoverMsgNewsList param = GsonUtil.fromJson(json, DiscoverMsgNewsList.class);
        if (param != null) {
            adapter.addNews(param.getData());
            if (param.getData() != null && param.getData().size() > 0) {
                lastDate = param.getData().get(param.getData().size() - 1).getPublish_date();
            } else {
                Toast.makeText(mContext, R.string.empty_data, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_discover_item, container, false);
    }

    @Override
    public void onRefresh() {
        msgApi.getAllReportList(BaseRequest.createWeekRequestData(globalVariable, title), new FragmentRefreshCallback(this));
    }

    /**
     * This differs from onRefresh only by passing lastDate and by using the load-more callback.
     */
    @Override
    public void onLoadMore() {
        msgApi.getAllReportList(BaseRequest.createWeekRequestData(globalVariable, title, lastDate), new FragmentLoadMoreCallback(this));

    }

    /**
     * setListener makes the adapter report row-button clicks to this fragment's onClick. Taps on a
     * whole row go to WeekMounthItemClickListener.
     */
    @Override
    protected void initAdapter() {
        adapter = new ReportAdapter(getActivity());
        adapter.setListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new WeekMounthItemClickListener(this));
    }

    @Override
    protected void readCacheData(String json) {
        DiscoverMsgNewsList param = GsonUtil.fromJson(json, DiscoverMsgNewsList.class);
        if (param != null) {
            if (param.getData() != null && param.getData().size() > 0) {
                mEmptyView.setVisibility(View.GONE);
                lastDate = param.getData().get(param.getData().size() - 1).getPublish_date();
                adapter.clear();
                adapter.addNews(param.getData());
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(int pos, View view) {
        int id = view.getId();
        final DiscoverMessageNews message = adapter.getNews(pos);
        switch (id) {
            case R.id.discover_item2_user_img:
                Intent intent = new Intent();
                intent.setClass(mContext, MyPageActivity.class);
                intent.putExtra("isMypage", false);
                intent.putExtra("userID", message.getUser_id());
                intent.putExtra("attachID", message.getTrueUser_attach_url());
                startActivity(intent);
                break;
            case R.id.discover_item2_zan_ll:
                // A like is sent at most once per item, because thumbs_up_byme blocks later taps.
                if (!message.getThumbs_up_byme()) {
                    TextView zanText = (TextView)view.findViewById(R.id.discover_item2_zan_tv);
                    zan(mContext, zanText);
                    // The count is parsed from the label text, so the label must hold a plain
                    // integer. With "7", the label and the model both become "8" before the server
                    // replies.
                    int count = Integer.valueOf(zanText.getText().toString().trim());
                    zanText.setText("" + (count + 1));
                    message.setThumbs_up_count("" + (count + 1));
                    message.setThumbs_up_byme(true);
                    msgApi.setReportThumbsUp(BaseRequest.createZanMsgRequestData(globalVariable, message.getUser_id()), message.getReport_id(), new FragmentLikeCallback(this));
                }
                break;
            case R.id.discover_item2_repost_ll:
                // The repost button only records the report id and opens the input box; the
                // request is sent later by doSubmit.
                clickReportId = message.getReport_id();
                showInput();
                break;
            case R.id.discover_item2_comment_ll:
                Intent reportIntent = new Intent(mContext, ReportDetailActivity.class);
                reportIntent.putExtra("data", adapter.getNews(pos));
                startActivity(reportIntent);
                break;
        }
    }
    @Override
    protected void doSubmit() {
        if (!TextUtils.isEmpty(clickReportId)) {
            msgApi.setReportComment(BaseRequest.createReportByIdRequestData(globalVariable), clickReportId, editComment.getText().toString().trim(), "1", new FragmentCommentCallback(this));

        }
    }
}
