/*
 * Lists the past reports of one ranking kind, chosen by the "his_type" extra. That extra picks
 * both a history method name and the screen title. Pull-to-refresh starts HisIndexLoadTask and
 * pull-up starts HisIndexMoreTask, each given this activity. historyData and the HisIndexAdapter
 * are reachable from those tasks. Scrolling, item clicks and the back button go to separate
 * listener classes that each hold this activity.
 */
package cn.com.selvovan.analyst.analyst;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.analyst.holder.HisIndexAdapter;
import cn.com.selvovan.analyst.analyst.model.HisIndexData;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;

import java.util.ArrayList;

public class HisIndexActivity extends Activity implements XListViewListener{

    int historyType;
    String rankingMethod;
    int currentPage=1;

    protected XListView listView;
    HisIndexAdapter adapter;

    /**
     * This array is indexed by "his_type", so only 0, 1 and 2 are valid.
     */
    private final String[] rankingMethods = {"getWeekRankingHis", "getMonthRankingHis", "getPopularityRankingHis"};

    public ArrayList<HisIndexData> historyData = new ArrayList<HisIndexData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_index);

        historyType = this.getIntent().getIntExtra("his_type", 0);

        // An out-of-range extra throws here, before the title switch, which only covers 0 to 2.
        rankingMethod = rankingMethods[historyType];

        TextView textView = ((TextView)findViewById(R.id.top_title_tv));

        // Type 0 gets the week history title, 1 the month one and 2 the popularity one.
        switch (historyType) {
            case 0:
                textView.setText("历史周排名");
                break;
            case 1:
                textView.setText("历史月排名");
                break;
            case 2:
                textView.setText("历史人气榜");
                break;
        }

        findViewById(R.id.backButton).setOnClickListener(new HisIndexBackListener(this));

        listView = (XListView) findViewById(R.id.listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setOnScrollListener(new HisIndexScrollListener(this));

        // The item click listener is set after this call but still within onCreate on the main
        // thread, so it is in place before any tap can be handled.
        onRefresh();

        listView.setOnItemClickListener(new HisIndexItemClickListener(this));
    }

    @Override
    public void onLoadMore() {
        new HisIndexMoreTask(this).execute();
    }

    @Override
    public void onRefresh() {
        new HisIndexLoadTask(this).execute();
    }
}
