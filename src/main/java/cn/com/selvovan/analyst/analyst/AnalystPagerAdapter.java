/*
 * Serves the analyst page's sub-tabs from fragments built once in the constructor, so getItem
 * returns the same instances each time and the titles come from AnalystFragment.tabTitles by
 * position.
 */
package cn.com.selvovan.analyst.analyst;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 分析师页的三个子标签：高手榜单、周排名投票、月排名投票
 */
class AnalystPagerAdapter extends FragmentPagerAdapter {
    final Fragment[] fragments;

    AnalystPagerAdapter(AnalystFragment fragment, FragmentManager fm) {
        super(fm);
        fragments = fragment.createFragments();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles must hold at least as many entries as there are fragments.
        return AnalystFragment.tabTitles[position];
    }
}
