/*
 * A scroll listener that XListView also notifies through onXScrolling after each forwarded
 * onScroll call.
 */
package cn.com.selvovan.analyst.discovery.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * XListView的滚动监听，滚动时另外回调onXScrolling。
 */
public interface ListScrollListener extends AbsListView.OnScrollListener {
	void onXScrolling(View view);
}
