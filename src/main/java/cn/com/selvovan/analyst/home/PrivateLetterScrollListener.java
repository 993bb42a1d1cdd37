/*
 * Acts as the fragment list's ListScrollListener, but all three callbacks, onScroll,
 * onScrollStateChanged and onXScrolling, have empty bodies, so scrolling starts no loading and no
 * other action.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

/**
 * 上下拉监听器
 */
class PrivateLetterScrollListener implements ListScrollListener {

    final PrivateLetterFragment fragment;

    PrivateLetterScrollListener(PrivateLetterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onXScrolling(View view) {
    }
}
