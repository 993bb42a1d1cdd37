/*
 * Requests a registration code. An invalid phone number shows a short toast. Otherwise a new
 * RegisterCodeTask is stored on the activity and executed, and the activity's countdown timer
 * starts.
 */
package cn.com.selvovan.analyst.login;

import android.view.View;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;

class ValidCodeClickListener implements View.OnClickListener {
	final RegisterValidCodeActivity activity;

	ValidCodeClickListener(RegisterValidCodeActivity context) {
		this.activity = context;
	}

	@Override
	public void onClick(View v) {
		if (!ApiUtils.isValidPhone(activity.phoneField.getText().toString())) {
			Toast.makeText(activity.getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		} else {
			activity.sendCodeTask = new RegisterCodeTask(activity);
			activity.sendCodeTask.execute((Void) null);
			activity.countdownTimer.start();
		}
	}
}
