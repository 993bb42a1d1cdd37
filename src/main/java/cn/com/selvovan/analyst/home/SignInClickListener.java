/*
 * Starts a new background sign-in request on every tap of the sign-in button; the task updates the
 * owning activity when it finishes.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

/**
 * 签到点击
 */
class SignInClickListener implements View.OnClickListener {
    final SignInActivity activity;

    SignInClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SignInTask(this).execute();
    }
}
