package cn.com.selvovan.analyst.discovery;

import android.widget.Toast;

import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.discovery.exception.BaseException;

class FragmentLoadMoreCallback implements ResponseCallback {
    final BaseFragment fragment;

    FragmentLoadMoreCallback(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onFailure(BaseException requestException) {
        // This failure message leaves out the exception text. The footer is stopped on failure
        // too, otherwise it would keep spinning.
        fragment.mListView.stopLoadMore();
        Toast.makeText(fragment.mListView.getContext(), "加载数据失败,网络异常", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(String responseData) {
        fragment.doOnLoadMore(responseData);
        fragment.mListView.stopLoadMore();
    }
}
