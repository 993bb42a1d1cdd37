/*
 * Opens the detail screen for a message tapped in HomeMessageActivity's list, choosing the screen
 * from the message's type label. News items go to NewsDetailActivity with their id as NewsID.
 * Report items are wrapped in a DiscoverMessageNews that carries the report id and the author's
 * nickname, and are passed to ReportDetailActivity as data. A null or any other type does nothing.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.home.model.HomeMessageData;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final HomeMessageActivity activity;

    MessageItemClickListener(HomeMessageActivity homeMessageActivity) {
        this.activity = homeMessageActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row id of -1 is ignored; any other id indexes the adapter's messages directly.
        if (id != -1) {
            HomeMessageData message = this.activity.adapter.getMessage((int) id);
            if (message.message_type != null && message.message_type.equals("新闻")) {
                Intent intent = new Intent();
                intent.setClass(this.activity, NewsDetailActivity.class);
                intent.putExtra("NewsID", message.message_id);
                this.activity.startActivity(intent);
            } else if (message.message_type != null && message.message_type.equals("研报")) {
                DiscoverMessageNews item = new DiscoverMessageNews();
                item.setReport_id(message.message_id);
                item.setUser_nick_name(message.nick_name);
                Intent intent2 = new Intent(this.activity, ReportDetailActivity.class);
                intent2.putExtra("data", item);
                this.activity.startActivity(intent2);
            }
        }
    }
}
