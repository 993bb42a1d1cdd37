/*
 * Satisfies ListScrollListener for MonthVoteFragment with empty handlers: horizontal scrolling,
 * scroll-state changes and scroll positions are all ignored, and the stored fragment is not used
 * by any method.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class MonthVoteScrollListener implements ListScrollListener {
    final MonthVoteFragment fragment;

    MonthVoteScrollListener(MonthVoteFragment monthVoteFragment) {
        this.fragment = monthVoteFragment;
    }

    @Override
    public void onXScrolling(View view) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
