/*
 * Gives ProfitLossRankActivity's list a ListScrollListener whose three callbacks all have empty
 * bodies. Scrolling, scroll-state changes and onXScrolling therefore cause no action here.
 */
package cn.com.selvovan.analyst.analyst;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class ProfitLossRankScrollListener implements ListScrollListener {

	final ProfitLossRankActivity activity;

	ProfitLossRankScrollListener(ProfitLossRankActivity profitLossRankActivity) {
		activity = profitLossRankActivity;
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
