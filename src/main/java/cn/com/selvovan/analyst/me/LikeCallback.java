/*
 * Shows a long toast with the outcome of a like request. Success is shown when the response text
 * contains "true" anywhere, and failure otherwise; a failed request appends the exception message
 * to the failure text.
 */
package cn.com.selvovan.analyst.me;

import android.widget.Toast;

import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.discovery.exception.BaseException;

class LikeCallback implements ResponseCallback {
	
	final MyPageActivity activity;
	
	LikeCallback(MyPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String data) {
		Toast toast;
		if (data.contains("true")) {
			toast = Toast.makeText(activity, "点赞成功", Toast.LENGTH_LONG);
		} else {
			toast = Toast.makeText(activity, "点赞失败", Toast.LENGTH_LONG);
		}
		toast.show();
	}

	@Override
	public void onFailure(BaseException e) {
		Toast toast = Toast.makeText(activity, "点赞失败,网络异常" + e.getMessage(), Toast.LENGTH_LONG);
		toast.show();
	}
}
