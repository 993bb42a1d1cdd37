/*
 * Extracts a verification code from SMS text and writes it into the registration code field; text
 * with no match changes nothing.
 */
package cn.com.selvovan.analyst.login;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收到验证码短信后，把短信中的验证码填入注册页的验证码输入框。
 */
class ValidCodeSmsListener implements StringCallback {
	/**
	 * Finds the first run of 4 to 6 digits; the quantifier is greedy, so in "1234567" find returns
	 * "123456".
	 */
	static final Pattern CODE = Pattern.compile("\\d{4,6}");

	final RegisterValidCodeActivity activity;

	ValidCodeSmsListener(RegisterValidCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String data) {
		Matcher matcher = CODE.matcher(data);
		if (matcher.find()) {
			activity.validCodeField.setText(matcher.group());
		}
	}
}
