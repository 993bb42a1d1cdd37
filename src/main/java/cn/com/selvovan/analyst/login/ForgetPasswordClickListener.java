/*
 * Click handler for the login screen that opens ForgetPasswordActivity with an explicit intent,
 * without finishing the login activity.
 */
package cn.com.selvovan.analyst.login;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ForgetPasswordClickListener implements OnClickListener {
	final LoginActivity activity;

	ForgetPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, cn.com.selvovan.analyst.login.ForgetPasswordActivity.class);
		activity.startActivity(intent);
	}
}
