/*
 * Queries the demo trading account and updates DemoTradingActivity. doInBackground sends a signed
 * getDemoAccount request with the user ID, stores demo_info and demo_opened on the activity, and
 * returns "true" on success. Otherwise it returns the server's message or, after any exception,
 * the fixed offline text. onPostExecute shows the info and locks the open button if the account is
 * already opened, or shows the returned string in a toast.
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
 * 查询模拟交易账户信息：说明文字，以及是否已经开通
 */
class LoadDemoAccountTask extends AsyncTask<Void, Integer, String> {
	final DemoTradingActivity activity;

	LoadDemoAccountTask(DemoTradingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection conn = null;
		InputStreamReader in = null;

		try {
			GlobalVariable global = (GlobalVariable) activity.getApplicationContext();
			String token = ApiUtils.makeToken(global.getTokenKey(), "Me", "getDemoAccount");

			String id = global.getUserID();
			URL url = new URL(ApiUtils.getBaseUrl()
					+ "?m=Me&act=getDemoAccount&userid=" + id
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

			JSONObject json = new JSONObject(sb.toString());
			// success is read as text and compared with "true"; on success that same string is
			// what onPostExecute tests for.
			String s = json.getString("success");
			if (!s.equals("true"))
				return json.getString("msg");

			// Written on the background thread and read in onPostExecute, which AsyncTask runs
			// afterwards on the UI thread.
			activity.demoInfo = json.getString("demo_info");
			activity.demoOpened = json.getBoolean("demo_opened");
			return s;
		} catch (Exception e) {
			// The exception is only logged; control falls through finally to the fallback return
			// below.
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

		// Only the exact string "true" counts as success; a server message or the offline text is
		// shown as a short toast.
		if (result.equals("true")) {
			activity.infoText.setText(activity.demoInfo);
			// 已开通的账户不能再申请
			if (activity.demoOpened) {
				activity.openButton.setText("已开通");
				activity.openButton.setEnabled(false);
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
		}
	}
}
