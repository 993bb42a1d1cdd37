package cn.com.selvovan.analyst.me;

import android.view.View;

/**
 * Closes the reset-password screen.
 */
class FinishClickListener implements View.OnClickListener {

	final ResetPasswordActivity activity;
	
	FinishClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
