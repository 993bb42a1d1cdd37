/*
 * Lists HomeMessageData for one type. The type name comes from the future_type intent extra and is
 * also shown as the title. It refreshes on create and loads more on request. The tasks and
 * listeners get this activity and work through its public messages list and its package-private
 * fields.
 */
package cn.com.selvovan.analyst.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;
import cn.com.selvovan.analyst.home.model.HomeMessageData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeMessageActivity extends Activity implements XListViewListener {
	
	XListView listView;
	
	public List<HomeMessageData> messages = new ArrayList<HomeMessageData>();
	
	HomeMessageAdapter adapter;
	
	String futureType;
	
	String lastUpdateTime;
	
	final SimpleDateFormat fullDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	final SimpleDateFormat shortDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_message_type);
		findViewById(R.id.backButton).setOnClickListener(new BackClickListener(this));
		// Read once on create and kept as the type name for this screen's title.
		futureType = getIntent().getStringExtra("future_type");
		((TextView)findViewById(R.id.top_title_tv)).setText(futureType);
		listView = (XListView) findViewById(R.id.listview);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(new MessageScrollListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		// Refresh starts only after the list and its listeners are set up.
		onRefresh();
	}
	
	@Override
	public void onLoadMore() {
		new LoadMoreMessagesTask(this).execute();
	}
	
	@Override
	public void onRefresh() {
		new RefreshMessagesTask(this).execute();
	}
	
}
