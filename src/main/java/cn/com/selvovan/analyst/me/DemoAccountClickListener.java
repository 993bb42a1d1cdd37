/*
 * Starts a new ApplyDemoAccountTask on each click, and the task reaches the activity through this
 * listener's activity field.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class DemoAccountClickListener implements View.OnClickListener {
	final DemoTradingActivity activity;

	DemoAccountClickListener(DemoTradingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new ApplyDemoAccountTask(this).execute();
	}
}
