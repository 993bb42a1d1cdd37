/*
 * Shows a titleless dialog with three upload choices for MyPageActivity. The picked index goes to
 * UploadChoiceListener, which is given this listener.
 */
package cn.com.selvovan.analyst.me;

import android.app.AlertDialog;
import android.view.View;

class MyPageUploadListener implements View.OnClickListener{
    final MyPageActivity activity;
    MyPageUploadListener(MyPageActivity activity) {this.activity=activity;}
    @Override
    public void onClick(View v) {
        String[] choices = {"照片", "上传视频", "上传音频"};
        new AlertDialog.Builder(activity)
                .setTitle(null)
                .setItems(choices, new UploadChoiceListener(this))
                .show();
    }
}
