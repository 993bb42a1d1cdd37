/*
 * Scroll callbacks for the major news list; all three methods have empty bodies, so attaching this
 * listener makes scrolling trigger nothing.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class MajorNewsScrollListener implements ListScrollListener
{
    MajorNewsFragment fragment;

    MajorNewsScrollListener(MajorNewsFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onXScrolling(View view)
    {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
