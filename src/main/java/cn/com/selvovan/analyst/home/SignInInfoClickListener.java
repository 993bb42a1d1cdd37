/*
 * On tap, fetches the user's sign-in info in the background; the sign-in screen opens only if that
 * query succeeds.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

/**
 * 签到信息点击
 */
class SignInInfoClickListener implements View.OnClickListener {
    final SlideShowView view;

    SignInInfoClickListener(SlideShowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        //跳转签到页面必须查询数据才能显示签到页面
        new SignInInfoTask(this).execute();
    }
}
