/*
 * Opens AtListActivity for a result with request code 1. The chosen entry therefore comes back
 * through the activity's onActivityResult under that code.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.home.AtListActivity;

class OpenAtListFromActivityListener implements View.OnClickListener {
    final BaseActivity activity;

    OpenAtListFromActivityListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, AtListActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
