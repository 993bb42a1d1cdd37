/*
 * Closes the personal info screen when its back button is tapped, by finishing the
 * UserInfoActivity it holds.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

/**
 * 个人返回按钮监听器
 */
class UserInfoBackListener implements View.OnClickListener {
    final UserInfoActivity activity;
    UserInfoBackListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
