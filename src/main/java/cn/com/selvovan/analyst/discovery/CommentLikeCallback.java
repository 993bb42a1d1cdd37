/*
 * Handles the server reply to liking a comment in an activity. A reply containing "true" leaves
 * the tapped checkbox checked and disabled, so the same comment cannot be liked twice, and then
 * reloads the activity's data. Any other reply, or a network error, only shows a toast.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.discovery.exception.BaseException;

class CommentLikeCallback implements ResponseCallback {
    final BaseActivity activity;
    private CheckBox checkBox;

    public CommentLikeCallback(BaseActivity baseActivity, View v) {
        this.activity = baseActivity;
        // The view passed in must be a CheckBox, or this cast throws ClassCastException.
        checkBox = (CheckBox) v;
    }

    @Override
    public void onFailure(BaseException requestException) {
        Toast.makeText(activity, "点赞失败,网络异常" + requestException.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(String responseData) {
        System.out.println(responseData);
        if (responseData.contains("true")) {
            Toast.makeText(activity, "点赞成功", Toast.LENGTH_LONG).show();
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
            activity.onRefresh();//刷新
        } else {
            Toast.makeText(activity, "点赞失败", Toast.LENGTH_LONG).show();
        }
    }
}
