/*
 * Opens SetUserMessageActivity on a long press in MyPageActivity. It returns false, so the long
 * press is not reported as consumed.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.view.View;

class OpenUserMessageListener implements View.OnLongClickListener{
    final MyPageActivity activity;
    OpenUserMessageListener(MyPageActivity activity){this.activity=activity;}
    @Override
    public boolean onLongClick(View v) {
        Intent i= new Intent();
        i.setClass(activity,SetUserMessageActivity.class);
        activity.startActivity(i);
        return false;
    }
}
