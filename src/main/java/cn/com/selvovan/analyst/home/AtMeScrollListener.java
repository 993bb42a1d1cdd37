/*
 * Gives AtMeFragment a ListScrollListener whose three callbacks, for horizontal scrolling,
 * scrolling and scroll-state changes, all have empty bodies, so attaching it changes no list
 * behaviour.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class AtMeScrollListener implements ListScrollListener {
	final AtMeFragment fragment;

	AtMeScrollListener(AtMeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onXScrolling(View footerView) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
