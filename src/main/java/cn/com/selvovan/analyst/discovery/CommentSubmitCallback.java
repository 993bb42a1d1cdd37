/*
 * Handles the server reply to posting a comment from an activity. Success means the substring
 * "true" appears anywhere in the body. On success, changeToEditHint returns the input to its hint
 * state and onRefresh reloads the list. Failure replies and network errors only show a toast.
 */
package cn.com.selvovan.analyst.discovery;

import android.widget.Toast;

import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.discovery.exception.BaseException;

class CommentSubmitCallback implements ResponseCallback {
    final BaseActivity activity;

    CommentSubmitCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onFailure(BaseException requestException) {
        Toast.makeText(activity, "评论失败,网络异常" + requestException.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(String responseData) {
        System.out.println(responseData);
        if (responseData.contains("true")) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_LONG).show();
            activity.changeToEditHint();
            activity.onRefresh();//刷新
        } else {
            Toast.makeText(activity, "评论失败", Toast.LENGTH_LONG).show();
        }
    }
}
