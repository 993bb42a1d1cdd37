/*
 * Handles the reply to a comment posted from a fragment, like CommentSubmitCallback but using the
 * fragment's context. A body containing "true" counts as success: the keyboard is hidden and the
 * fragment's list is reloaded. Anything else, or a network error, only shows a toast.
 */
package cn.com.selvovan.analyst.discovery;

import android.widget.Toast;

import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.discovery.exception.BaseException;

//评论留言回调
public class FragmentCommentCallback implements ResponseCallback {
    final BaseFragment fragment;

    public FragmentCommentCallback(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onFailure(BaseException requestException) {
        Toast.makeText(fragment.mContext, "评论失败,网络异常" + requestException.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(String responseData) {
        System.out.println(responseData);
        if (responseData.contains("true")) {
            Toast.makeText(fragment.mContext, "评论成功", Toast.LENGTH_LONG).show();
            fragment.hideInput();
            fragment.onRefresh();//刷新
        } else {
            Toast.makeText(fragment.mContext, "评论失败", Toast.LENGTH_LONG).show();
        }
    }
}
