/*
 * Back-button handler that finishes the MessageActivity it was given, returning to the screen
 * below it.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

class MessageBackClickListener implements View.OnClickListener {

    MessageActivity activity;

    MessageBackClickListener(MessageActivity activity){
        this.activity = activity;
    }

    //返回上一页
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
