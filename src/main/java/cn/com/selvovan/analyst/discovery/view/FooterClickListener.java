/*
 * Tapping the footer goes through XListView.startLoadMore, so the same enable, busy and listener
 * checks apply.
 */
package cn.com.selvovan.analyst.discovery.view;

import android.view.View;

/**
 * 点击XListView底部加载更多。
 */
class FooterClickListener implements View.OnClickListener {
	final XListView listView;

	FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
