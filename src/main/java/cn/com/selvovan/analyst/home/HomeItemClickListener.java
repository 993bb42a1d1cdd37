/*
 * Opens the detail screen for a tapped home feed row, chosen by the row's message_type. 新闻 goes to
 * NewsDetailActivity with NewsID, and 研报 goes to ReportDetailActivity with a DiscoverMessageNews
 * carrying the report id and nickname. Any other type, or a null one, does nothing.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.home.model.HomeMessageData;

class HomeItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment fragment;

    HomeItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row id l, not the position i, indexes the adapter's messages. An id of -1, which a
        // list reports for rows without an adapter item, is skipped.
        if (l != -1) {
            HomeMessageData data = fragment.adapter.getMessage((int) l);

            if (data.message_type != null && data.message_type.equals("新闻")) {
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), NewsDetailActivity.class);
                intent.putExtra("NewsID", data.message_id);
                fragment.startActivity(intent);
            } else if (data.message_type != null && data.message_type.equals("研报")) {
                // 跳转研报详情页面
                DiscoverMessageNews discoverMessageNews = new DiscoverMessageNews();
                discoverMessageNews.setReport_id(data.message_id);
                discoverMessageNews.setUser_nick_name(data.nick_name);
                Intent intent = new Intent(fragment.context, ReportDetailActivity.class);
                intent.putExtra("data", discoverMessageNews);
                fragment.startActivity(intent);
            }
        }
    }
}
