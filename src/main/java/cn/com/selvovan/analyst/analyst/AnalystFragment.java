/*
 * Builds the analyst screen from a themed layout that holds a description link, a ViewPager and a
 * tab indicator tied to that pager. The pager gets an AnalystPagerAdapter, which receives this
 * fragment and the child fragment manager. createFragments makes one child fragment per entry of
 * tabTitles, in array order, and stores each title in its arguments under "arg". The indicator is
 * bound only after the adapter has been set on the pager.
 */
package cn.com.selvovan.analyst.analyst;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

import com.viewpagerindicator.TabPageIndicator;

public class AnalystFragment extends Fragment {
    /**
     * The tab count and order follow this array. Adding a title needs a matching case in
     * createFragments, because a slot with no case stays null when setArguments is called on it.
     */
    static final String[] tabTitles = new String[] { "高手榜单", "周排名投票", "月排名投票"};

    final Fragment[] createFragments() {
        Fragment[] mFragments = new Fragment[tabTitles.length];

        final int count = tabTitles.length;
        for (int i = 0; i < count; ++i) {
            // Index 0 gets RankFrament, 1 gets WeekVoteFragment and 2 gets MonthVoteFragment, so
            // the tab order matches the titles above.
            switch (i){
                case 0:
                    mFragments[i] = new RankFrament();
                    break;
                case 1:
                    mFragments[i] = new WeekVoteFragment();
                    break;
                case 2:
                    mFragments[i] = new MonthVoteFragment();
                    break;
            }

            final Bundle args = new Bundle();
            args.putString("arg", tabTitles[i]);
            mFragments[i].setArguments(args);
        }

        return mFragments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wrapping the activity in the StyledIndicators theme and cloning the inflater with it
        // makes the inflated layout, tab indicator included, use that style instead of the
        // activity's theme.
        Context context = new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
        LayoutInflater localInflater = inflater.cloneInContext(context);
        View view = localInflater.inflate(R.layout.main_analyst, container, false);

        TextView descView = (TextView) view.findViewById(R.id.analyst_desc);
        descView.setOnClickListener(new CompetitionDescClickListener(this));

        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        AnalystPagerAdapter mAdapter = new AnalystPagerAdapter(this, getChildFragmentManager());

        ViewPager mPager = (ViewPager) view.findViewById(R.id.analyst_pager);
        mPager.setAdapter(mAdapter);

        TabPageIndicator mIndicator = (TabPageIndicator) view.findViewById(R.id.analyst_indicator);
        mIndicator.setViewPager(mPager);

        return view;
    }
}
