/*
 * Receives the last-month ranking list's scroll callbacks, including the custom onXScrolling
 * footer callback, and does nothing in any of them. It only keeps a reference to the activity.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class LastMonthRankScrollListener implements ListScrollListener {

    final LastMonthRankActivity activity;

    LastMonthRankScrollListener(LastMonthRankActivity activity){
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
