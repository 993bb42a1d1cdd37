/*
 * Completes a load-more in an activity's comment list. The footer spinner is stopped in both
 * outcomes. On success this happens only after doOnLoadMore has added the parsed page; on failure
 * it happens before a toast shows the exception message.
 */
package cn.com.selvovan.analyst.discovery;

import android.widget.Toast;

import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.discovery.exception.BaseException;

class LoadMoreCallback implements ResponseCallback {
    final BaseActivity activity;

    LoadMoreCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onFailure(BaseException requestException) {
        activity.commentListView.stopLoadMore();
        Toast.makeText(activity, "加载数据失败,网络异常" + requestException.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(String responseData) {
        activity.doOnLoadMore(responseData);
        activity.commentListView.stopLoadMore();
    }
}
