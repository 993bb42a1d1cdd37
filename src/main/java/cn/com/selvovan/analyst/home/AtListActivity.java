/*
 * Shows a list of AtUser entries to pick from. It sets up the back button, then starts
 * ConcernUserLoadTask and the item-click listener, which both get this activity and so share its
 * package-private listView, adapter and items.
 */
package cn.com.selvovan.analyst.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import cn.com.selvovan.analyst.R;

import java.util.ArrayList;
import java.util.List;

public class AtListActivity extends Activity {

	ListView listView;

	AtListAdapter adapter;

	/**
	 * Starts empty. It holds the list's rows for the task and listeners that get this activity.
	 */
	List<AtUser> items = new ArrayList<AtUser>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_at_list);
		findViewById(R.id.backButton).setOnClickListener(new AtListBackListener(this));
		listView = (ListView) findViewById(R.id.at_lv);
		new ConcernUserLoadTask(this).execute();
		listView.setOnItemClickListener(new AtListItemClickListener(this));
	}

}
