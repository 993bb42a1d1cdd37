package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

/**
 * Implements ListScrollListener with all three callbacks left empty, so scroll events that reach
 * it have no effect.
 */
class CommentToMeScrollListener implements ListScrollListener {

    /**
     * Stored at construction; none of the callbacks read it.
     */
    final CommentToMeFragment fragment;

    CommentToMeScrollListener(CommentToMeFragment fragment) {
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
