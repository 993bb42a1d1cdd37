/*
 * Shows the latest popularity ranking in a pull-to-refresh XListView, using the same layout as the
 * week ranking under its own title. onCreate wires the scroll, back and history listeners and then
 * calls onRefresh; no item click listener is set. Refresh runs LastPopularityLoadTask and pull-up
 * runs LastPopularityPageTask, each given this activity. popularityData, adapter and currentPage
 * are reachable from those tasks.
 */
package cn.com.selvovan.analyst.analyst;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.analyst.holder.LastPopularityRankAdapter;
import cn.com.selvovan.analyst.analyst.model.LastPopularityData;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;

import java.util.ArrayList;

public class LastPopularityActivity extends Activity implements XListViewListener {

    /**
     * A single ApiUtils held statically, shared by every instance of this activity as
     * LastPopularityActivity.sharedHelper.
     */
    public static ApiUtils sharedHelper = new ApiUtils();

    /**
     * Page number for paging, starting at 1.
     */
    int currentPage = 1;
    public LastPopularityRankAdapter adapter;

    protected XListView listView;
    public ArrayList<LastPopularityData> popularityData = new ArrayList<LastPopularityData>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_week_ranking);

        ((TextView)findViewById(R.id.top_title_tv)).setText("最新人气榜");
        listView = (XListView) findViewById(R.id.listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(new LastPopularityScrollListener(this));
        // The back button uses the general FinishClickListener rather than a class made for this
        // screen.
        findViewById(R.id.backButton).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.his_text).setOnClickListener(new LastPopularityHisClickListener(this));

        onRefresh();
    }

    @Override
    public void onLoadMore() {
        new LastPopularityPageTask(this).execute();
    }

    @Override
    public void onRefresh() {
        // Called with no arguments, unlike the (Void) null calls in the week and month screens.
        new LastPopularityLoadTask(this).execute();
    }
}
