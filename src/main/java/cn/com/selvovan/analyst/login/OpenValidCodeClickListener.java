/*
 * Click handler on the login screen that starts RegisterValidCodeActivity through an explicit
 * intent, without finishing the login activity.
 */
package cn.com.selvovan.analyst.login;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenValidCodeClickListener implements OnClickListener {
	final LoginActivity activity;

	OpenValidCodeClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, RegisterValidCodeActivity.class);
		activity.startActivity(intent);
	}
}
