/*
 * Shows the total profit ranking in a pull-to-refresh XListView, using the shared ranking layout
 * under its own title. onCreate wires the scroll and back listeners, hides the history link, calls
 * onRefresh and then sets the item click listener. Refresh runs ProfitLossRankLoadTask and pull-up
 * runs ProfitLossRankMoreTask, each given this activity. profitData, adapter and currentPage are
 * reachable from those tasks.
 */
package cn.com.selvovan.analyst.analyst;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.analyst.holder.ProfitLossRankAdapter;
import cn.com.selvovan.analyst.analyst.model.ProfitLossRankData;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;

import java.util.ArrayList;

public class ProfitLossRankActivity extends Activity implements XListViewListener {

    /**
     * Page number for paging, starting at 1.
     */
    int currentPage = 1;

    protected XListView listView;
    public ProfitLossRankAdapter adapter;

    public ArrayList<ProfitLossRankData> profitData = new ArrayList<ProfitLossRankData>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_week_ranking);
        ((TextView)findViewById(R.id.top_title_tv)).setText("总收益榜");
        listView = (XListView) findViewById(R.id.listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(new ProfitLossRankScrollListener(this));
        findViewById(R.id.backButton).setOnClickListener(new ProfitLossRankBackListener(this));
        // INVISIBLE hides the history link from the shared layout but keeps its space, so the
        // header keeps the same size as on the other ranking screens.
        findViewById(R.id.his_text).setVisibility(View.INVISIBLE);

        onRefresh();

        // Set after onRefresh, but still during onCreate on the main thread, so it is in place
        // before any tap is handled.
        listView.setOnItemClickListener(new ProfitLossRankItemClickListener(this));
    }

    @Override
    public void onLoadMore() {
        new ProfitLossRankMoreTask(this).execute();
    }

    @Override
    public void onRefresh() {
        new ProfitLossRankLoadTask(this).execute();
    }
}
