/*
 * Implemented by the caller; XListView invokes these on a pull release and on load-more.
 */
package cn.com.selvovan.analyst.discovery.view;

/**
 * XListView下拉刷新、上拉加载更多的回调。
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
