/*
 * Click handler on the login screen that opens RegisterActivity directly, putting fixed literal
 * values into the mobilePhone and validCode extras.
 */
package cn.com.selvovan.analyst.login;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class QuickRegisterListener implements OnClickListener {
	final LoginActivity activity;

	QuickRegisterListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("mobilePhone", "13000000000");
		intent.putExtra("validCode", "8888");
		intent.setClass(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}
}
