/*
 * Enables the next-step button only while the typed code, passed through ApiUtils.encodeCode,
 * equals the activity's expectedCode. Any other text greys the button and makes it unclickable
 * again.
 */
package cn.com.selvovan.analyst.login;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;

/**
* 验证码输入框变文本变化监听器。
*
*/
class ValidCodeTextWatcher implements TextWatcher {
	final RegisterValidCodeActivity activity;

	ValidCodeTextWatcher(RegisterValidCodeActivity context) {
		this.activity = context;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Re-checked after every edit, so deleting a digit from a matching code disables the
		// button again. While expectedCode is null, equals returns false.
		if (ApiUtils.encodeCode(activity.validCodeField.getText().toString()).equals(activity.expectedCode)) {
			activity.nextStepButton.setBackgroundResource(R.drawable.round_button);
			activity.nextStepButton.setClickable(true);
		} else {
			activity.nextStepButton.setBackgroundResource(R.drawable.round_button_gray);
			activity.nextStepButton.setClickable(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
