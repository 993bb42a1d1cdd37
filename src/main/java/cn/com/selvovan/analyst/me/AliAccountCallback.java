/*
 * Reports the result of an account-setting request to the user and closes AliAccountActivity when
 * it succeeds, leaving it open on failure so the user can retry.
 */
package cn.com.selvovan.analyst.me;

import android.widget.Toast;

import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.discovery.exception.BaseException;

public class AliAccountCallback implements ResponseCallback {

	final AliAccountActivity activity;
	
	public AliAccountCallback(AliAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(BaseException e) {
		Toast.makeText(activity, "设置失败,网络异常"+e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResponse(String response) {
		System.out.println(response);
		// Success means the raw body contains the text true anywhere; the response is not parsed
		// as JSON.
		if (response.contains("true")) {
			Toast.makeText(activity, "设置成功", Toast.LENGTH_LONG).show();
			activity.finish();
		} else {
			Toast.makeText(activity, "设置失败", Toast.LENGTH_LONG).show();
		}
	}
}
