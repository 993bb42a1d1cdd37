/*
 * First tab of the analyst screen: a layout with four clickable sections. Each section opens a
 * ranking activity: LastWeekRankActivity, LastMonthRankActivity, LastPopularityActivity or
 * ProfitLossRankActivity. The fragment is the one click listener for all four, and onClick picks
 * the target by view id.
 */
package cn.com.selvovan.analyst.analyst;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.selvovan.analyst.R;

public class RankFrament extends Fragment implements View.OnClickListener {

    /**
     * 点击事件
     * @param view 被点击的view
     */
    @Override
    public void onClick(View view) {
        // Each case builds an explicit intent on the host activity. Ids not listed are ignored.
        switch (view.getId()){
            case R.id.week_relative_layout:
                Intent weekIntent = new Intent();
                weekIntent.setClass(getActivity(), LastWeekRankActivity.class);
                startActivity(weekIntent);
                break;
            case R.id.month_relative_layout:
                Intent monthIntent = new Intent();
                monthIntent.setClass(getActivity(), LastMonthRankActivity.class);
                startActivity(monthIntent);
                break;
            case R.id.popularity_relative_layout:
                Intent popularityIntent = new Intent();
                popularityIntent.setClass(getActivity(), LastPopularityActivity.class);
                startActivity(popularityIntent);
                break;
            case R.id.profit_loss_layout:
                Intent profitLossIntent = new Intent();
                profitLossIntent.setClass(getActivity(), ProfitLossRankActivity.class);
                startActivity(profitLossIntent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_rank, container, false);

        // All four sections share this fragment as their listener, so adding a section needs both
        // a line here and a case in onClick.
        view.findViewById(R.id.week_relative_layout).setOnClickListener(this);
        view.findViewById(R.id.month_relative_layout).setOnClickListener(this);
        view.findViewById(R.id.popularity_relative_layout).setOnClickListener(this);
        view.findViewById(R.id.profit_loss_layout).setOnClickListener(this);

        return view;
    }
}
