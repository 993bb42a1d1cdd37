/*
 * Scroll callbacks for the news detail screen; every method body is empty, so scroll events passed
 * here have no effect.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.AbsListView;

import cn.com.selvovan.analyst.discovery.view.ListScrollListener;

class NewsDetailScrollListener implements ListScrollListener
{
    NewsDetailActivity activity;

    NewsDetailScrollListener(NewsDetailActivity activity)
    {
        this.activity=activity;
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
