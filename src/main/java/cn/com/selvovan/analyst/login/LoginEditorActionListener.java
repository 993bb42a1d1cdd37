/*
 * Lets the keyboard submit the login form: an editor action whose id is the login resource id or
 * IME_NULL calls attemptLogin.
 */
package cn.com.selvovan.analyst.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.com.selvovan.analyst.R;

class LoginEditorActionListener implements OnEditorActionListener {
	final LoginActivity activity;

	LoginEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		if (id == R.id.login || id == EditorInfo.IME_NULL) {
			activity.attemptLogin();
			// Returning true marks the action as consumed; any other id returns false so default
			// handling still runs.
			return true;
		}
		return false;
	}
}
