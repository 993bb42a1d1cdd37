/*
 * Animator callback that, when the animation ends, sets the progress view to VISIBLE if it was
 * constructed with visible true and to GONE otherwise, so the view finishes in the requested
 * state.
 */
package cn.com.selvovan.analyst.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginProgressAnimListener extends AnimatorListenerAdapter {
	final LoginActivity activity;
	final boolean visible;

	LoginProgressAnimListener(LoginActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.progressView.setVisibility(visible ? View.VISIBLE
				: View.GONE);
	}
}
