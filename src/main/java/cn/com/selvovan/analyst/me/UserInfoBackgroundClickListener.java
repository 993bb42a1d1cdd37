/*
 * Opens the same gallery-or-camera dialog as the avatar does, but for a tap on the page
 * background. The chosen index goes to UserInfoBackgroundPickListener through this listener's
 * activity field.
 */
package cn.com.selvovan.analyst.me;

import android.app.AlertDialog;
import android.view.View;

/**
 * 个人信息背景监听器
 */
class UserInfoBackgroundClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    UserInfoBackgroundClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String[] items = { "从相册获取", "拍照" };
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle(null);
        ad.setItems(items, new UserInfoBackgroundPickListener(this));
        ad.show();
    }
}
