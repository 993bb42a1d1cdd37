/*
 * Shows one past ranking report in a pull-to-refresh XListView, chosen by the "his_type" and
 * "report_no" intent extras. onCreate picks the ranking method name, titles the screen with the
 * report number and calls onRefresh, which starts HisDetailLoadTask. A pull-up starts
 * HisRankMoreTask or HisPopularityMoreTask, depending on historyType. These tasks and the
 * listeners receive this activity and can reach its package fields.
 */
package cn.com.selvovan.analyst.analyst;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;

public class HisAcitvity extends Activity implements XListViewListener{

    int historyType;
    String reportNo;
    String rankingName;
    /**
     * Page counter for paging; the first page is 1.
     */
    int currentPage=1;

    protected XListView listView;
    BaseAdapter adapter;

    /**
     * This array is indexed by the "his_type" extra, so only 0, 1 and 2 are valid. Any other value
     * throws at the lookup below.
     */
    private final String[] rankingMethods = {"getWeekRanking", "getMonthRanking", "getPopularityRanking"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his);

        historyType = this.getIntent().getIntExtra("his_type", 0);

        // rankingName is read before historyType is remapped, so type 1 keeps the second method
        // name.
        rankingName = rankingMethods[historyType];

        // a past month's ranking asks for the month's method and shows like a past week's
        if (historyType == 1) historyType = 0;

        reportNo = getIntent().getStringExtra("report_no");

        ((TextView)findViewById(R.id.top_title_tv)).setText(reportNo);
        findViewById(R.id.backButton).setOnClickListener(new HisCloseListener(this));

        listView = (XListView) findViewById(R.id.listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(new HisScrollListener(this));
        listView.setOnItemClickListener(new HisItemClickListener(this));

        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // After the remap, valid input leaves historyType at 0 or 2, so each pull-up reaches one
        // of these cases.
        switch (historyType) {
            case 0:
                new HisRankMoreTask(this).execute();
                break;
            case 2:
                new HisPopularityMoreTask(this).execute();
                break;
        }
    }

    @Override
    public void onRefresh() {
        new HisDetailLoadTask(this).execute();
    }
}
