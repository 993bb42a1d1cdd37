/*
 * Opens the detail screen for a tapped collected item and picks the screen by the item's type:
 * news items go to NewsDetailActivity with their newsId, and reports go to ReportDetailActivity
 * wrapped in a DiscoverMessageNews.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.home.NewsDetailActivity;

class CollectNewsItemClickListener implements AdapterView.OnItemClickListener {
    final CollectNewsActivity activity;

    CollectNewsItemClickListener(CollectNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header or footer rows added by a wrapping adapter report id -1 and are skipped; other
        // ids are row indexes from CollectNewsAdapter.
        if (id != -1) {
            CollectNewsItem item = activity.newsAdapter.getNewsAt((int) id);
            if (item.type != null && item.type.equals("新闻资讯")) {
                Intent intent = new Intent();
                intent.setClass(activity, NewsDetailActivity.class);
                intent.putExtra("NewsID", item.newsId);
                activity.startActivity(intent);
            }else if (item.type != null && item.type.equals("研报")) {
                DiscoverMessageNews m = new DiscoverMessageNews();
                m.setReport_id(item.newsId);
                Intent intent = new Intent(activity, ReportDetailActivity.class);
                intent.putExtra("data", m);
                activity.startActivity(intent);
            }
        }
    }
}
