/*
 * Close button handler for the lottery screen; it simply finishes the activity.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class LotteryCloseListener implements View.OnClickListener {
	final LotteryActivity activity;

	LotteryCloseListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
