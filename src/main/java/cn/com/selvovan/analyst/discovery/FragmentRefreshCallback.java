/*
 * Finishes a pull-to-refresh in a fragment's list. On success the body is printed and passed to
 * doOnRefresh, and only then does stopRefresh close the header. On network failure the header is
 * closed first, and then a toast shows the error message.
 */
package cn.com.selvovan.analyst.discovery;

import android.widget.Toast;

import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.discovery.exception.BaseException;

class FragmentRefreshCallback implements ResponseCallback {
    final BaseFragment fragment;

    FragmentRefreshCallback(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onFailure(BaseException requestException) {
        fragment.mListView.stopRefresh();
        Toast.makeText(fragment.mContext, "更新数据失败,网络异常" + requestException.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(String responseData) {
        System.out.println(responseData);
        fragment.doOnRefresh(responseData);
        fragment.mListView.stopRefresh();
    }
}
