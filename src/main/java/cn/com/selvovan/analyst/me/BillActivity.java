/*
 * Shows a list of bill entries in a pull-to-refresh XListView. It reuses the wallet layout with
 * its own title. On creation and on each pull-down refresh it starts a new BillLoadTask with this
 * activity, and that task works on the bills list, adapter and hint text.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;
import cn.com.selvovan.analyst.me.model.BillData;

import java.util.ArrayList;

public class BillActivity extends Activity  implements XListViewListener{
    TextView hintText;

    ArrayList<BillData> bills = new ArrayList<BillData>();

    XListView billListView;
    BillAdapter billAdapter;

    String lastOccurTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wallet layout is shared; the title text view is then overwritten for this screen.
        setContentView(R.layout.activity_wallet);

        ((TextView) findViewById(R.id.title_tv)).setText("我的账单");

        findViewById(R.id.backButton).setOnClickListener(new BillBackListener(this));
        findViewById(R.id.setAliAccount_tv).setOnClickListener(new BillAliAccountClickListener(this));

        hintText = (TextView) findViewById(R.id.hint_tv);

        billListView = (XListView) findViewById(R.id.listview);

        billListView.setXListViewListener(this);
        // Only pull-to-refresh is enabled, so onLoadMore is not triggered by the list.
        billListView.setPullLoadEnable(false);
        billListView.setPullRefreshEnable(true);

        billListView.setOnItemClickListener(new BillItemClickListener(this));

        BillLoadTask task = new BillLoadTask(this);
        task.execute();


    }

    @Override
    public void onRefresh() {
        // Each refresh creates a fresh task, because an AsyncTask instance can execute only once.
        BillLoadTask task = new BillLoadTask(this);
        task.execute();
    }

    @Override
    public void onLoadMore() {

    }
}
