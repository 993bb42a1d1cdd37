/*
 * Runs one lottery draw after a shake. doInBackground calls the Me/getLotteryResult endpoint and,
 * on success, records the prize type, the prize money for the "红包" type and the bonus point value
 * in fields. onPostExecute then, on the UI thread, shows a toast for that prize type and puts the
 * server's msg in the hint text. On any exception the hint shows a fixed error string instead. The
 * point text and app state are updated only when a bonus value arrived.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class LotteryResultTask extends AsyncTask<Void, Void, String> {
	final ShakeListener parent;
	private String prizeMoney;

	/**
	 * These start as empty strings so onResult can call equals on them even when the request
	 * failed before they were set.
	 */
	private String prizeType = "";
	private String bonusPoint = "";

	LotteryResultTask(ShakeListener listener) {
		this.parent = listener;
	}

	protected String requestLotteryResult(Void... v) {
		String result = "";
		HttpURLConnection connection = null;
		InputStreamReader isr = null;

		try {
			GlobalVariable appState = (GlobalVariable) parent.activity
					.getApplicationContext();
			String token = ApiUtils.makeToken(appState.getTokenKey(), "Me",
					"getLotteryResult");
			String userid = appState.getUserID();
			URL uri = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=getLotteryResult&userid=" + userid + "&token="
					+ token);
			// the request token is left out of the log
			Log.d("getLotteryResult", uri.toString().replace("&token=" + token, ""));
			connection = (HttpURLConnection) uri.openConnection();
			// Connect and read timeouts are 5 seconds each; a timeout goes to the catch and
			// produces the fixed error string.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			isr = new InputStreamReader(connection.getInputStream());
			BufferedReader reader = new BufferedReader(isr);

			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			JSONObject jsonobj = new JSONObject(sb.toString());
			// success is read as a string, so both a JSON true and the string "true" pass.
			if (jsonobj.getString("success").equals("true")) {
				prizeType = jsonobj.getString("prizes_type");
				if (prizeType.equals("红包")) {
					prizeMoney = jsonobj.getString("prize_money");
				}
				// If bonus_point is absent, getString throws and the result becomes the error
				// string, though prizeType may already be set.
				bonusPoint = jsonobj.getString("bonus_point");
			}
			// msg is read for both outcomes, so a reply without it also falls to the catch.
			result = jsonobj.getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
			result = "网络不可用";
		} finally {
			try {
				if (connection != null)
					connection.disconnect();
				if (isr != null)
					isr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	protected void onResult(String result) {
		super.onPostExecute(result);
		if (prizeType.equals("红包")) {
			Toast.makeText(parent.activity.getApplicationContext(), "中奖了!",
					Toast.LENGTH_SHORT).show();
		}
		parent.activity.hintText.setText(result);
		// bonusPoint stays empty unless success was true, so the point display keeps its old
		// value.
		if (bonusPoint != null && !bonusPoint.equals("")) {
			parent.activity.pointText.setText(bonusPoint);
			parent.activity.appState.setBonusPoint(bonusPoint);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestLotteryResult(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}
}
