package cn.com.selvovan.analyst.home;

import android.view.View;

/**
 * Shows the pull-refresh header and then triggers the fragment's refresh with refreshClicked set.
 */
class HomeRefreshClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeRefreshClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listView.setRefreshing();
        fragment.refreshClicked = true;
        fragment.onRefresh();
    }
}
