/*
 * Hands the raw response body of an activity's data request to doGetData, which parses it. On
 * network failure it only shows a long toast with the exception message and leaves the activity's
 * data as it was.
 */
package cn.com.selvovan.analyst.discovery;

import android.widget.Toast;

import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.discovery.exception.BaseException;

class DataLoadCallback implements ResponseCallback {
    final BaseActivity activity;

    DataLoadCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onFailure(BaseException requestException) {
        Toast.makeText(activity, "获取数据失败,网络异常" + requestException.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(String responseData) {
        activity.doGetData(responseData);
    }
}
