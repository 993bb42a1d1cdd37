/*
 * Gives empty bodies to the three scroll callbacks it implements, including onXScrolling, so
 * scrolling the message list starts no work here.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class MessageScrollListener implements ListScrollListener {
    final HomeMessageActivity activity;

    MessageScrollListener(HomeMessageActivity homeMessageActivity) {
        this.activity = homeMessageActivity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onXScrolling(View view) {
    }
}
