/*
 * Sends the edited introduction to the Me/setIntroduction endpoint in the background.
 * doInBackground returns "true" on success, the server's msg otherwise, or a fixed error string on
 * any exception. onPostExecute treats exactly "true" as success: it stores the text in the app
 * state, sets RESULT_OK and finishes the activity. Any other string is shown in a toast.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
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
import java.net.URLEncoder;

import org.json.JSONObject;

class SetIntroductionTask extends AsyncTask<Void, Void, String> {
	/**
	 * Captured at click time, so later edits to the field do not change what is sent or stored.
	 */
	final String introduction;
	final SaveIntroductionClickListener parent;

	SetIntroductionTask(SaveIntroductionClickListener listener,
			final String introduction) {
		this.parent = listener;
		this.introduction = introduction;
	}

	protected String requestIntroduction(Void... v) {
		String result = "";
		HttpURLConnection connection = null;
		InputStreamReader isr = null;

		try {
			GlobalVariable appState = (GlobalVariable) parent.activity.getApplicationContext();
			String token = ApiUtils.makeToken(appState.getTokenKey(), "Me",
					"setIntroduction");
			String userid = appState.getUserID();
			// UTF-8 encoding stops spaces, & and = from breaking the query string; for example
			// "a&b" becomes "a%26b".
			String encodedIntroduction = URLEncoder.encode(introduction, "UTF-8");
			URL uri = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=setIntroduction&userid=" + userid
					+ "&introduction=" + encodedIntroduction + "&token=" + token);
			// the request token is left out of the log
			Log.d("setIntroduction", uri.toString().replace("&token=" + token, ""));
			connection = (HttpURLConnection) uri.openConnection();
			// A 5-second connect or read timeout ends in the catch with the fixed error string.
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
			// Read as a string, so a JSON true and the string "true" both give "true".
			result = jsonobj.getString("success");
			if (!result.equals("true")) {
				// On failure msg replaces the result; if msg is missing, the catch substitutes the
				// error string.
				result = jsonobj.getString("msg");
			}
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
		if (result.equals("true")) {
			Toast.makeText(parent.activity.getApplicationContext(),
					"修改个人简介成功", Toast.LENGTH_SHORT).show();
			// The app state takes the text that was sent, not a value echoed by the server.
			parent.app.setIntroduction(introduction);
			// RESULT_OK reaches the caller's onActivityResult if this screen was started for a
			// result.
			parent.activity.setResult(Activity.RESULT_OK);
			parent.activity.finish();
		} else {
			Toast.makeText(parent.activity.getApplicationContext(), result,
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected String doInBackground(Void... params) {
		return requestIntroduction(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}
}
