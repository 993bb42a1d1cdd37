/*
 * Shows the latest month ranking in a pull-to-refresh XListView. It reuses the week ranking layout
 * and the LastWeekRankAdapter and LastWeekRankData types, under a title of its own. onCreate wires
 * the scroll, item click, back and history listeners, each holding this activity, then calls
 * onRefresh. Refresh runs LastMonthRankLoadTask and pull-up runs LastMonthRankPageTask; rankData,
 * adapter and currentPage are reachable from them.
 */
package cn.com.selvovan.analyst.analyst;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.analyst.holder.LastWeekRankAdapter;
import cn.com.selvovan.analyst.analyst.model.LastWeekRankData;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;

import java.util.ArrayList;

public class LastMonthRankActivity extends Activity implements XListViewListener {

    /**
     * Page number for paging, starting at 1.
     */
    int currentPage = 1;

    public LastWeekRankAdapter adapter;
    public XListView listView;

    public ArrayList<LastWeekRankData> rankData = new ArrayList<LastWeekRankData>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_week_ranking);
        ((TextView)findViewById(R.id.top_title_tv)).setText("最新月排名");

        listView = (XListView) findViewById(R.id.listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(new LastMonthRankScrollListener(this));
        listView.setOnItemClickListener(new LastMonthRankItemClickListener(this));

        findViewById(R.id.backButton).setOnClickListener(new LastMonthRankBackListener(this));
        findViewById(R.id.his_text).setOnClickListener(new LastMonthRankHisClickListener(this));

        // The first load starts only after every listener is in place.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        new LastMonthRankPageTask(this).execute();
    }

    @Override
    public void onRefresh() {
        // Passing (Void) null hands the task's varargs a one-element array holding null, not an
        // empty array.
        new LastMonthRankLoadTask(this).execute((Void) null);
    }
}
