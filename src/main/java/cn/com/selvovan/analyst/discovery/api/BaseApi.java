package cn.com.selvovan.analyst.discovery.api;

import cn.com.selvovan.analyst.discovery.http.RequestParams;
import cn.com.selvovan.analyst.discovery.http.RequestSender;
import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.ApiUtils;

/**
 * Base for API classes; every request goes out through sendRequest.
 */
public class BaseApi {
	/**
	 * 供客户端调用所有的请求，都是由它来发送
	 * @param requestUrl  请求地址
	 * @param params  请求参数
	 * @param httpMethod 请求方式
	 * @param callBack 请求回调类
	 */
	protected void sendRequest(String requestUrl, RequestParams params, String httpMethod, ResponseCallback callBack){
		RequestSender.send(requestUrl, params, httpMethod, callBack);
	}
	
	/**
	 * Read once when the class loads; subclasses pass baseUrl as the request URL argument.
	 */
	public static final String baseUrl = ApiUtils.getBaseUrl();
	public static final String imageUrl = ApiUtils.getImageUrl();
}
