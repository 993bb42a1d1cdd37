/*
 * Receives the outcome of RequestSender; a failed request calls onFailure instead of onResponse.
 */
package cn.com.selvovan.analyst.discovery.http;

import cn.com.selvovan.analyst.discovery.exception.BaseException;

/**
 * 请求回调：成功时传回响应正文（JSON文本），失败时传回异常。都在UI线程调用。
 */
public interface ResponseCallback {
	void onResponse(String data);

	void onFailure(BaseException e);
}
