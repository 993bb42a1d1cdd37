/*
 * Provides a ListScrollListener whose three callbacks are empty, so scroll events on the list it
 * is attached to trigger no work. It only stores the activity passed in.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class NoOpScrollListener implements ListScrollListener {
    //no-op

    final CommentListActivity activity;
    NoOpScrollListener(CommentListActivity self) {
        activity = self;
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
