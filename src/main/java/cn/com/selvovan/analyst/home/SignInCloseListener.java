/*
 * Closes the sign-in screen by finishing its activity when the close control is tapped.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

/**
 * 关闭签到页面
 */
class SignInCloseListener implements View.OnClickListener {
    final SignInActivity activity;

    SignInCloseListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
