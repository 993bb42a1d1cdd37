/*
 * Asks the server to open a demo trading account for the signed-in user, and closes the demo
 * trading screen on success. DemoAccountClickListener starts the task. doInBackground makes the
 * HTTP GET and reduces the reply to one string. onPostExecute, on the UI thread, treats "true" as
 * success and shows any other string as a toast.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/*
 * 申请模拟交易
 */
class ApplyDemoAccountTask extends AsyncTask<Void, Integer, String> {
	final DemoAccountClickListener parent;

	ApplyDemoAccountTask(DemoAccountClickListener parent) {
		this.parent = parent;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection conn = null;
		InputStreamReader in = null;

		try {
			GlobalVariable global = (GlobalVariable) this.parent.activity.getApplicationContext();
			String token = ApiUtils.makeToken(global.getTokenKey(), "Me", "setDemoAccount");

			String id = global.getUserID();
			// For user id 42 and token T, the base URL gets
			// ?m=Me&act=setDemoAccount&userid=42&token=T appended.
			URL url = new URL(ApiUtils.getBaseUrl()
					+ "?m=Me&act=setDemoAccount&userid=" + id
					+ "&token=" + token);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);

			in = new InputStreamReader(conn.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			String inputLine = "";
			StringBuffer sb = new StringBuffer();
			while ((inputLine = bufferedReader.readLine()) != null) {
				sb.append(inputLine);
			}
			String result = sb.toString();

			JSONObject json = new JSONObject(result);
			String s = json.getString("success");
			// getString turns a JSON boolean into "true", so the flag passes whether it is sent as
			// a boolean or as a string.
			if (s.equals("true"))
				return s;

			s = json.getString("msg");
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null)
					conn.disconnect();

				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return "网络不可用";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (result.equals("true")) {
			Toast.makeText(this.parent.activity.getApplicationContext(), "申请开通摸拟交易成功", Toast.LENGTH_SHORT).show();

			// RESULT_OK lets the activity that opened this screen tell success apart from the
			// RESULT_CANCELED set by the back button.
			this.parent.activity.setResult(android.app.Activity.RESULT_OK);
			this.parent.activity.finish();
		} else {
			Toast.makeText(this.parent.activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
		}
	}
}
