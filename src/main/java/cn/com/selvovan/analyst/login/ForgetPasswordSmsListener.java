/*
 * Fills the reset-password code field from SMS text using ValidCodeSmsListener.CODE, the same
 * digit pattern as registration; text with no match leaves the field unchanged.
 */
package cn.com.selvovan.analyst.login;

import java.util.regex.Matcher;

/**
 * 收到验证码短信后，把短信中的验证码填入忘记密码页的验证码输入框。
 */
class ForgetPasswordSmsListener implements StringCallback {
	final ForgetPasswordActivity activity;

	ForgetPasswordSmsListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String data) {
		Matcher matcher = ValidCodeSmsListener.CODE.matcher(data);
		if (matcher.find()) {
			activity.validCode.setText(matcher.group());
		}
	}
}
