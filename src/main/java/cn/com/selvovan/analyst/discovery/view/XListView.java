/*
 * ListView with a pull-down refresh header and a load-more footer, both plain TextViews.
 * onTouchEvent measures vertical drag from the down event, grows the header while the list is at
 * the top, and starts a refresh on release past the threshold. Load-more starts from a footer tap
 * or from an idle scroll that ends on the last position. refreshing and loading stay true until
 * the caller calls stopRefresh or stopLoadMore, and while set they block repeat requests. The view
 * is its own scroll listener and forwards events to the caller's listener.
 */
package cn.com.selvovan.analyst.discovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（点击底部或滚到底部）加载更多的ListView。
 * 构造时加入唯一的内部头部（刷新提示），调用者的头部排在它之后。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private static final int PULL_DISTANCE = 60; // 下拉超过此距离（像素）松开即刷新

	private final TextView headerView;
	private final TextView footerView;
	private XListViewListener listener;
	private OnScrollListener scrollListener;
	private boolean pullRefresh = true;
	private boolean pullLoad = true;
	private boolean refreshing = false;
	private boolean loading = false;
	private boolean footerAdded = false;
	/**
	 * -1 means no gesture is in progress; a pull counts only after a down event has recorded a
	 * position.
	 */
	private float lastY = -1;
	private String footText = "加载更多";

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		headerView.setPadding(0, 0, 0, 0);
		headerView.setHeight(0);
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, 20, 0, 20);
		footerView.setText(footText);
		footerView.setOnClickListener(new FooterClickListener(this));
		// The view itself is the list's scroll listener; the overridden setOnScrollListener only
		// stores the caller's listener, so bottom detection keeps working.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added lazily and only once, so repeated setAdapter calls, such as one per
		// refresh, do not stack footers.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setFootTextView(String text) {
		footText = text;
		footerView.setText(text);
	}

	/** 显示正在刷新，调用者随后自己执行onRefresh() */
	public void setRefreshing() {
		refreshing = true;
		headerView.setHeight(PULL_DISTANCE);
		headerView.setText("正在刷新...");
		setSelection(0);
	}

	public void stopRefresh() {
		refreshing = false;
		headerView.setHeight(0);
		headerView.setText("下拉刷新");
	}

	public void stopLoadMore() {
		loading = false;
		footerView.setText(footText);
	}

	void startLoadMore() {
		// loading stays true until stopLoadMore, so taps or scrolls in the meantime do nothing.
		if (pullLoad && !loading && listener != null) {
			loading = true;
			footerView.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	private void startRefresh() {
		setRefreshing();
		if (listener != null) {
			listener.onRefresh();
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float pulled = ev.getRawY() - lastY;
				if (pullRefresh && !refreshing && lastY >= 0 && getFirstVisiblePosition() == 0 && pulled > 0) {
					// The header grows at half the finger distance, capped at twice PULL_DISTANCE.
					// Example: a 150 px drag gives height 75 and the release text, since 75
					// exceeds 60; a 300 px drag is capped at 120.
					headerView.setHeight((int) Math.min(pulled / 2, PULL_DISTANCE * 2));
					headerView.setText(pulled / 2 > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
				}
				break;
			default:
				// Any action other than down or move, such as up or cancel, ends the gesture. With
				// the 150 px drag above, 75 > 60 starts a refresh, while a 100 px drag (50) only
				// collapses the header.
				if (pullRefresh && !refreshing && lastY >= 0 && (ev.getRawY() - lastY) / 2 > PULL_DISTANCE
						&& getFirstVisiblePosition() == 0) {
					startRefresh();
				} else if (!refreshing) {
					headerView.setHeight(0);
				}
				lastY = -1;
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		// getAdapter counts the internal header and footer, so 10 rows with no caller headers give
		// 12, and last position 11 means the footer is visible. Requiring a first visible position
		// above 0 keeps a list that fits on one screen from loading by itself.
		if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1
				&& getFirstVisiblePosition() > 0) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			// onXScrolling is an extra hook that only listeners implementing ListScrollListener
			// receive.
			if (scrollListener instanceof ListScrollListener) {
				((ListScrollListener) scrollListener).onXScrolling(this);
			}
		}
	}
}
