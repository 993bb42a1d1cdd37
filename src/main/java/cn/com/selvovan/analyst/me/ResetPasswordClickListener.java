/*
 * Validates the three password fields of ResetPasswordActivity on each tap and starts
 * ResetPasswordTask only when every check passes.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;

class ResetPasswordClickListener implements View.OnClickListener {

	final ResetPasswordActivity activity;
	
	ResetPasswordClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String oldp = activity.originPassword.getText().toString();
		String newp = activity.newPassword.getText().toString();
		String confirmPassword = activity.surePassword.getText().toString();
		// Checks run in order, and the first failure shows its toast and returns, so only one
		// message appears. The confirmation field is only compared exactly with the new password,
		// never validated by itself.
		if(!ApiUtils.isValidPassword(oldp)){
			Toast.makeText(activity, "原密码至少为6位",Toast.LENGTH_SHORT).show();
			return;
		}
		if(!ApiUtils.isValidPassword(newp)){
			Toast.makeText(activity, "新密码至少为6位",Toast.LENGTH_SHORT).show();
			return;
		}
		if(!newp.equals(confirmPassword)){
			Toast.makeText(activity, "两次密码输入不一致",Toast.LENGTH_SHORT).show();
			return;
		}
		// A new task is created on every tap, since an AsyncTask instance can run only once.
		new ResetPasswordTask(this).execute();
	}
	
}
