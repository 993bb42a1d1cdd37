/*
 * Gives WeekVoteFragment's list a ListScrollListener whose three callbacks all have empty bodies.
 * Scroll events and onXScrolling therefore cause no action here.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class WeekVoteScrollListener implements ListScrollListener {

	final WeekVoteFragment fragment;

	WeekVoteScrollListener(WeekVoteFragment weekVoteFragment) {
		fragment = weekVoteFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onXScrolling(View view) {

	}

}
