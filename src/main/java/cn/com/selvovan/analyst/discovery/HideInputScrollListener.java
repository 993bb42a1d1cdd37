/*
 * Hides the fragment's comment keyboard whenever the list's scroll state changes, for example when
 * the user starts dragging. The other two callbacks are required by ListScrollListener and do
 * nothing.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class HideInputScrollListener implements ListScrollListener {
    final BaseFragment fragment;

    HideInputScrollListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        fragment.hideInput();//隐藏评论的键盘
    }

    @Override
    public void onXScrolling(View v) {
    }
}
