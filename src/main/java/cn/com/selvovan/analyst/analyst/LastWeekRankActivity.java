/*
 * Shows the latest week ranking in a pull-to-refresh XListView. No title is set in code, so the
 * layout's own title text stays. onCreate wires the scroll, item click, back and history
 * listeners, each holding this activity, then calls onRefresh. Refresh runs LastWeekRankLoadTask
 * and pull-up runs LastWeekRankPageTask; weekRankData, adapter and currentPage are reachable from
 * them.
 */
package cn.com.selvovan.analyst.analyst;

import android.app.Activity;
import android.os.Bundle;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.analyst.holder.LastWeekRankAdapter;
import cn.com.selvovan.analyst.analyst.model.LastWeekRankData;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;

import java.util.ArrayList;

public class LastWeekRankActivity extends Activity implements XListViewListener {

    /**
     * A single ApiUtils held statically, shared by every instance as
     * LastWeekRankActivity.sharedHelper.
     */
    public static ApiUtils sharedHelper = new ApiUtils();

    /**
     * Page number for paging, starting at 1.
     */
    int currentPage = 1;
    public LastWeekRankAdapter adapter;
    protected XListView listView;

    public ArrayList<LastWeekRankData> weekRankData = new ArrayList<LastWeekRankData>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_week_ranking);
        listView = (XListView) findViewById(R.id.listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(new LastWeekRankScrollListener(this));
        listView.setOnItemClickListener(new LastWeekRankItemClickListener(this));

        findViewById(R.id.backButton).setOnClickListener(new LastWeekRankBackListener(this));
        findViewById(R.id.his_text).setOnClickListener(new LastWeekRankHisClickListener(this));
        // The first load starts only after the listeners are set.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        new LastWeekRankPageTask(this).execute();
    }

    @Override
    public void onRefresh() {
        // (Void) null gives the task a one-element varargs array holding null.
        new LastWeekRankLoadTask(this).execute((Void) null);
    }
}
