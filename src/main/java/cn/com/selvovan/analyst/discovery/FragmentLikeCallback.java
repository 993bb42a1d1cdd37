/*
 * Reports the outcome of a like sent from a fragment only through toasts. A body containing "true"
 * shows success and anything else shows failure; a network error also adds the exception message.
 * Unlike CommentLikeCallback, it changes no views and triggers no refresh.
 */
package cn.com.selvovan.analyst.discovery;

import android.widget.Toast;

import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.discovery.exception.BaseException;

class FragmentLikeCallback implements ResponseCallback {
    final BaseFragment fragment;

    FragmentLikeCallback(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onFailure(BaseException requestException) {
        Toast.makeText(fragment.mContext, "点赞失败,网络异常" + requestException.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(String responseData) {
        if (responseData.contains("true")) {
            Toast.makeText(fragment.mContext, "点赞成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.mContext, "点赞失败", Toast.LENGTH_LONG).show();
        }
    }
}
