/*
 * Satisfies ListScrollListener for HisAcitvity with empty bodies for scroll-state changes, footer
 * pulls and scrolling, so none of these events does anything on this screen.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

/**
 * Placeholder listener: scroll changes do nothing on the history ranking screen.
 */
class HisScrollListener implements ListScrollListener {

    final HisAcitvity activity;

    HisScrollListener(HisAcitvity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onXScrolling(View footView) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
