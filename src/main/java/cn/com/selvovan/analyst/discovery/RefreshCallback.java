/*
 * Completes a pull-to-refresh in an activity's comment list. A successful body is printed, then
 * parsed and applied by doOnRefresh. A failure closes the header straight away and shows a toast
 * with the exception message, leaving the current list unchanged.
 */
package cn.com.selvovan.analyst.discovery;

import android.widget.Toast;

import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.discovery.exception.BaseException;

class RefreshCallback implements ResponseCallback {
    final BaseActivity activity;

    RefreshCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onFailure(BaseException requestException) {
        activity.commentListView.stopRefresh();
        Toast.makeText(activity, "更新数据失败,网络异常" + requestException.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(String responseData) {
        System.out.println(responseData);
        activity.doOnRefresh(responseData);
        // The pull-to-refresh header is closed once the new data has been applied.
        activity.commentListView.stopRefresh();
    }
}
