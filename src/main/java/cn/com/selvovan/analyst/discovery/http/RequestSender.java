/*
 * Sends one HTTP request per task. send encodes the parameters and either appends them after "?"
 * for GET or passes them as the body for POST. doInBackground reads the whole response as UTF-8
 * text or records the exception. onPostExecute then reports one of onResponse or onFailure on the
 * UI thread.
 */
package cn.com.selvovan.analyst.discovery.http;

import android.os.AsyncTask;

import cn.com.selvovan.analyst.discovery.exception.BaseException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 发送请求：参数放在查询串中（POST时放在请求体中），后台线程请求，结果在UI线程回调。
 */
public class RequestSender extends AsyncTask<Void, Void, String> {
	private final String url;
	private final String body;
	private final ResponseCallback callBack;
	private BaseException error;

	private RequestSender(String url, String body, ResponseCallback callBack) {
		this.url = url;
		this.body = body;
		this.callBack = callBack;
	}

	/**
	 * @param method 请求方式，GET或POST（空串按GET处理）
	 */
	public static void send(String url, RequestParams params, String method, ResponseCallback callBack) {
		try {
			// Only the exact string "POST" selects POST; "post", null or any other value is sent
			// as GET.
			if ("POST".equals(method)) {
				new RequestSender(url, params.toQuery(), callBack).execute((Void) null);
			} else {
				new RequestSender(url + "?" + params.toQuery(), null, callBack).execute((Void) null);
			}
		} catch (Exception e) {
			// Encoding failures are reported synchronously on the calling thread, and no task is
			// started.
			callBack.onFailure(new BaseException(e));
		}
	}

	@Override
	protected String doInBackground(Void... voids) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each give up after five seconds, which ends as onFailure.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// A non-null body marks a POST; setDoOutput(true) makes HttpURLConnection send the
			// request as POST with this body.
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			return sb.toString();
		} catch (Exception e) {
			// Set on the background thread and read in onPostExecute; AsyncTask makes this write
			// visible on the UI thread.
			error = new BaseException(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (error != null) {
			callBack.onFailure(error);
		} else {
			callBack.onResponse(result);
		}
	}
}
