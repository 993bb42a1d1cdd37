/*
 * Gives MyPageActivity a ListScrollListener whose list-scroll and horizontal-scroll callbacks are
 * all empty, so attaching it changes nothing. The activity reference is stored but not used.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class MyPageScrollListener implements ListScrollListener {
    final MyPageActivity activity;
    MyPageScrollListener(MyPageActivity activity){this.activity=activity;}
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onXScrolling(View v) {

    }
}
