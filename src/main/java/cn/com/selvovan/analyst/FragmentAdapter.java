/*
 * Supplies the main screen's pager with four tab fragments, and creates a fresh instance whenever
 * the pager asks for a position.
 */
package cn.com.selvovan.analyst;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.selvovan.analyst.analyst.AnalystFragment;
import cn.com.selvovan.analyst.discovery.DiscoveryFragment;
import cn.com.selvovan.analyst.home.HomeFragment;
import cn.com.selvovan.analyst.me.MeFragment;

/**
 * 主界面四个标签页：首页、发现、分析师、我。
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 map to the four tabs; any other position yields an empty Fragment.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new DiscoveryFragment();
            case 2:
                return new AnalystFragment();
            case 3:
                return new MeFragment();
            default:
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        // This count must match the number of cases in getItem.
        return 4;
    }
}
