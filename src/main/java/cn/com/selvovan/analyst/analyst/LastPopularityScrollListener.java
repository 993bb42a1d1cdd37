/*
 * Implements ListScrollListener for the popularity screen with all three callbacks left empty, so
 * scroll-state changes, scrolling and X-scrolling trigger no action, and the stored activity
 * reference is never used.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class LastPopularityScrollListener implements ListScrollListener {
    final LastPopularityActivity activity;

    LastPopularityScrollListener(LastPopularityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onXScrolling(View v) {

    }
}
