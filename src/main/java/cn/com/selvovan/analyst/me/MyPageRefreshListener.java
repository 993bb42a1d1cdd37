/*
 * Clears MyPageActivity's header when the refresh control is clicked; it does nothing else.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class MyPageRefreshListener implements View.OnClickListener{
    final MyPageActivity activity;
    MyPageRefreshListener(MyPageActivity activity){this.activity=activity;}
    @Override
    public void onClick(View v) {
        activity.clearHeader();
    }
}
