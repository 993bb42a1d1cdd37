/*
 * Closes the demo trading screen with RESULT_CANCELED, so the caller can tell this exit apart from
 * the RESULT_OK that ApplyDemoAccountTask sets.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class DemoTradingBackListener implements View.OnClickListener {
	final DemoTradingActivity activity;

	DemoTradingBackListener(DemoTradingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(android.app.Activity.RESULT_CANCELED);
		activity.finish();
	}
}
