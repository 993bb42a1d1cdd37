package cn.com.selvovan.analyst.me;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final IntroductionActivity activity;

	FinishOnClickListener(IntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
