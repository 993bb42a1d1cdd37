/*
 * Closes MyPageActivity when its back control is clicked, returning to the previous screen.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class MyPageBackListener implements View.OnClickListener{
    final MyPageActivity activity;
    MyPageBackListener(MyPageActivity activity){this.activity=activity;}
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
