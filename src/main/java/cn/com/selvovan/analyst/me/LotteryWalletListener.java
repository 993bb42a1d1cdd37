/*
 * Click handler on the lottery screen that opens WalletActivity with an explicit intent, leaving
 * the lottery activity on the back stack.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

class LotteryWalletListener implements View.OnClickListener {
	final LotteryActivity activity;

	LotteryWalletListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, WalletActivity.class);
		activity.startActivity(intent);
	}
}
