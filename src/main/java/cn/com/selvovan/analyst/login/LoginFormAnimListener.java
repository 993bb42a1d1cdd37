/*
 * Animator callback that, when the animation ends, sets the login form to GONE if it was
 * constructed with visible true, and to VISIBLE if false.
 */
package cn.com.selvovan.analyst.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginFormAnimListener extends AnimatorListenerAdapter {
	final LoginActivity activity;
	final boolean visible;

	LoginFormAnimListener(LoginActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.loginForm.setVisibility(visible ? View.GONE
				: View.VISIBLE);
	}
}
