/*
 * Collects request parameters in insertion order and turns them into the URL-encoded query string
 * that RequestSender sends.
 */
package cn.com.selvovan.analyst.discovery.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，同名参数后放的覆盖先放的。
 */
public class RequestParams {
	/**
	 * LinkedHashMap keeps first-insertion order; putting an existing key again replaces its value
	 * but keeps its original position.
	 */
	private final Map<String, Object> params = new LinkedHashMap<>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	public void put(String key, int value) {
		params.put(key, value);
	}

	/** 没有该参数时返回null */
	public Object get(String key) {
		return params.get(key);
	}

	/** URL编码后的查询串，值为null的参数不发送 */
	String toQuery() throws UnsupportedEncodingException {
		// Example: put("page", 2) then put("q", "a b") gives "page=2&q=a+b", because URLEncoder
		// encodes a space as a plus sign.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue().toString(), "UTF-8"));
		}
		return sb.toString();
	}
}
