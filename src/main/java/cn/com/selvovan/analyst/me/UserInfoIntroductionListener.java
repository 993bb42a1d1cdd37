/*
 * Opens IntroductionActivity to edit the profile introduction, passing the current text from the
 * shared GlobalVariable under the "introduction" extra. It starts that activity with request code
 * 7, so the result returns to UserInfoActivity's onActivityResult under that code.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.GlobalVariable;

/**
 * 个人信息简介监听器
 */
class UserInfoIntroductionListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final GlobalVariable globals;
    UserInfoIntroductionListener(UserInfoActivity activity, GlobalVariable globals) {
        this.activity = activity;
        this.globals = globals;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, IntroductionActivity.class);
        intent.putExtra("introduction", globals.getIntroduction());
        activity.startActivityForResult(intent, 7);
    }
}
