/*
 * Passes the selected user type, the phone number and the typed code from the verification screen
 * to RegisterActivity. They go under the keys userType, mobilePhone and validCode, which
 * RegisterActivity reads in onCreate.
 */
package cn.com.selvovan.analyst.login;

import android.content.Intent;
import android.view.View;

class NextStepClickListener implements View.OnClickListener {
	final RegisterValidCodeActivity activity;

	NextStepClickListener(RegisterValidCodeActivity context) {
		this.activity = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// 向下一步传递从前一页获取的参数。
		intent.putExtra("userType", activity.userTypeSpinner.getSelectedItem().toString());
		intent.putExtra("mobilePhone", activity.phoneField.getText().toString());
		intent.putExtra("validCode", activity.validCodeField.getText().toString());
		intent.setClass(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}
}
