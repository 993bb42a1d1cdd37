/*
 * Implements the list scroll-listener interface for the likes list with empty bodies for every
 * callback, so scrolling, including onXScrolling, triggers no action.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

/**
 * 点赞列表的滚动监听，不做处理
 */
class ThumbsUpScrollListener implements ListScrollListener {
    final ThumbsUpFragment fragment;

    ThumbsUpScrollListener(ThumbsUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onXScrolling(View view) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
