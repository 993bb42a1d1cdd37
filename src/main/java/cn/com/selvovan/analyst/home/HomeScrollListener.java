/*
 * Receives the list's scroll callbacks, including onXScrolling from ListScrollListener, and
 * ignores all three. Attaching it to the home list has no effect on scrolling or loading.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class HomeScrollListener implements ListScrollListener {

    final HomeFragment fragment;

    HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onXScrolling(View view) {
    }
}
