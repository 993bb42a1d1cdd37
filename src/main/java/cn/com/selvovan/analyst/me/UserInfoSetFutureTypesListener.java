/*
 * Opens SetFutureTypesActivity from the personal info screen with request code 0, so its result
 * comes back to UserInfoActivity's onActivityResult under that code.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

/**
 * 个人信息设置期货经监听器
 */
class UserInfoSetFutureTypesListener implements View.OnClickListener {
    final UserInfoActivity activity;
    UserInfoSetFutureTypesListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, SetFutureTypesActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
