/*
 * Opens the detail screen for the item a like refers to. It picks the message, report or news
 * screen by substrings of the item's content type and passes the source ID. The message and report
 * screens receive a model object holding only that ID under the data extra. The news screen
 * receives the ID as NewsID.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.discovery.MessageDetailActivity;
import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessage;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.home.model.ThumbsUpToMeData;

/**
 * 点赞列表项点击事件
 */
class ThumbsUpItemClickListener implements AdapterView.OnItemClickListener {
    final ThumbsUpFragment fragment;

    ThumbsUpItemClickListener(ThumbsUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An ID of -1 is skipped; ListView reports -1 for rows not backed by the adapter, such as
        // headers and footers.
        if (id == -1)
            return;

        // The row ID, not the click position, is cast to int and used as the index into the
        // adapter's items.
        ThumbsUpToMeData data = fragment.adapter.getItemAt((int) id);
        // The checks run in order and use contains, so a type naming several kinds goes to the
        // first match, and a type matching none does nothing.
        if (data.content_type.contains("消息")) {
            Intent intent = new Intent(fragment.getActivity(), MessageDetailActivity.class);
            DiscoverMessage message = new DiscoverMessage();
            message.setMessage_id(data.source_id);
            intent.putExtra("data", message);
            fragment.startActivity(intent);
        } else if (data.content_type.contains("研报")) {
            Intent intent = new Intent(fragment.getActivity(), ReportDetailActivity.class);
            DiscoverMessageNews message = new DiscoverMessageNews();
            message.setReport_id(data.source_id);
            intent.putExtra("data", message);
            fragment.startActivity(intent);
        } else if (data.content_type.contains("新闻")) {
            Intent intent = new Intent(fragment.getActivity(), NewsDetailActivity.class);
            intent.putExtra("NewsID", data.source_id);
            fragment.startActivity(intent);
        }
    }
}
