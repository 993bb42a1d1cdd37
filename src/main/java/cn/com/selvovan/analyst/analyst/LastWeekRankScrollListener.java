/*
 * Scroll callbacks for LastWeekRankActivity's list. All three methods are empty, so scrolling does
 * nothing here, and loading more depends only on the XListViewListener the activity registers.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class LastWeekRankScrollListener implements ListScrollListener {
    final LastWeekRankActivity activity;
    LastWeekRankScrollListener(LastWeekRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onXScrolling(View headerView) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
