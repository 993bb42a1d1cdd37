/*
 * Pager adapter for MessageActivity's tabs: it builds every fragment once in the constructor
 * through createFragments and serves them by position. It takes the tab count and titles from
 * MessageActivity.tabTitles.
 */
package cn.com.selvovan.analyst.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MessagePagerAdapter extends FragmentPagerAdapter
{
    private Fragment[] fragments;

    MessageActivity activity;

    public MessagePagerAdapter(MessageActivity activity, FragmentManager fm)
    {
        super(fm);

        this.activity = activity;

        fragments = activity.createFragments();
    }

    @Override
    public int getCount()
    {
        return MessageActivity.tabTitles.length;
    }

    @Override
    public Fragment getItem(int position)
    {
        // The fragments array must have at least as many entries as tabTitles, or this index is
        // out of range.
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // The modulo keeps the index inside tabTitles; with three titles, position 4 maps to title
        // 1.
        return MessageActivity.tabTitles[position % MessageActivity.tabTitles.length];
    }
}
