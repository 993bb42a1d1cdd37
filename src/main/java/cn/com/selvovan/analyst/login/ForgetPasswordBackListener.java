/*
 * Closes the password-reset screen on a back click by finishing the activity it was given.
 */
package cn.com.selvovan.analyst.login;

import android.view.View;

class ForgetPasswordBackListener implements View.OnClickListener {
		final ForgetPasswordActivity activity;

		ForgetPasswordBackListener(ForgetPasswordActivity context) {
			this.activity = context;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
