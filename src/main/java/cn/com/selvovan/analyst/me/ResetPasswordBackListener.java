/*
 * Closes ResetPasswordActivity when its back control is tapped.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class ResetPasswordBackListener implements View.OnClickListener {

	final ResetPasswordActivity activity;
	
	ResetPasswordBackListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
