/*
 * Wallet screen that lists WalletInfoData entries in a pull-to-refresh XListView with load-more
 * switched off. onCreate and each pull-refresh start a new LoadWalletInfoTask with this activity,
 * which can reach listView, adapter, hintText and walletInfos through their package-level fields.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;
import cn.com.selvovan.analyst.me.model.WalletInfoData;

import java.util.ArrayList;

/**
 * 我的钱包
 */
public class WalletActivity extends Activity implements XListViewListener {

	XListView listView;
	
	WalletAdapter adapter;

	TextView hintText;
	
	ArrayList<WalletInfoData> walletInfos = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		View backButton = findViewById(R.id.backButton);
		backButton.setOnClickListener(new WalletBackListener(WalletActivity.this));
		View setAliAccount = findViewById(R.id.setAliAccount_tv);
		setAliAccount.setOnClickListener(new WalletAliAccountListener(WalletActivity.this));

		this.hintText = (TextView) findViewById(R.id.hint_tv);
		
		this.listView = (XListView) findViewById(R.id.listview);
		this.listView.setXListViewListener(this);
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(true);
		
		new LoadWalletInfoTask(this).execute();
	}

	@Override
	public void onRefresh() {
		new LoadWalletInfoTask(this).execute();
	}

	@Override
	public void onLoadMore() {
		
	}

}
