/*
 * Back button handler for the introduction screen; it finishes the activity without setting a
 * result, so nothing is saved.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class IntroductionBackListener implements View.OnClickListener {
	final IntroductionActivity activity;

	IntroductionBackListener(IntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
