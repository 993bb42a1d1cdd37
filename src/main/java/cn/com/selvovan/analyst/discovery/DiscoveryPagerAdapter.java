/*
 * Supplies the discovery screen's sub-pages to a ViewPager. The fragment array is taken once from
 * the owning DiscoveryFragment at construction. The page count and titles come from
 * DiscoveryFragment's static tabTitles array.
 */
package cn.com.selvovan.analyst.discovery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 发现子页面适配器
 */
class DiscoveryPagerAdapter extends FragmentPagerAdapter {
    final DiscoveryFragment fragment;

    public DiscoveryPagerAdapter(DiscoveryFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
        fragments = fragment.createFragments();
    }

    private Fragment[] fragments;

    @Override
    public int getCount() {
        // The count comes from tabTitles, not from fragments, so createFragments must return at
        // least as many fragments as there are titles, or getItem throws.
        return DiscoveryFragment.tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return DiscoveryFragment.tabTitles[position % DiscoveryFragment.tabTitles.length];
    }
}
