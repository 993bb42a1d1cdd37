/*
 * Opens ResetPasswordActivity from the personal info screen. It uses startActivity, not
 * startActivityForResult, so UserInfoActivity gets no result back.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

/**
 * 个人信息重置密码监听器
 */
class UserInfoResetPasswordListener implements View.OnClickListener {
    final UserInfoActivity activity;
    UserInfoResetPasswordListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetPasswordActivity.class);
        activity.startActivity(intent);
    }
}
