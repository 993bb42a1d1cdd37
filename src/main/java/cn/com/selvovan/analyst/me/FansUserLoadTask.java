/*
 * Loads the user's fans list from the Me/getFansUserInfo endpoint. doInBackground decodes the
 * reply's data field into a JSON array, turns each entry into an item with the activity's
 * parseFan, appends it to shownFans and builds a FansUserAdapter. onPostExecute then, on the UI
 * thread, attaches that adapter to the list view and copies shownFans into loadedFans. Any
 * exception is only printed, and the result stays false, so the list view is left untouched.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

class FansUserLoadTask extends AsyncTask<Void, Void, Boolean> {
	final FansUserActivity activity;

	FansUserLoadTask(FansUserActivity activity) {
		this.activity = activity;
	}

	protected Boolean loadFansUsers(Void... v) {
		boolean result = false;
		HttpURLConnection conn = null;
		InputStreamReader isr = null;

		try {
			GlobalVariable appState = (GlobalVariable) activity.getApplicationContext();
			String userid = appState.getUserID();
			// The token is made from the token key plus the module and action names, which match
			// the m and act query parameters.
			String token = ApiUtils.makeToken(appState.getTokenKey(), "Me", "getFansUserInfo");
			URL uri = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=getFansUserInfo&token=" +
					token + "&userid=" + userid);
			// the request token is left out of the log
            Log.d("ConcernUserA",""+uri.toString().replace("&token=" + token, ""));
			conn = (HttpURLConnection) uri.openConnection();
			isr = new InputStreamReader(conn.getInputStream());
			BufferedReader reader = new BufferedReader(isr);

			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			JSONObject jsonobj = new JSONObject(sb.toString());
			// A missing success key, or one that is not boolean-like, throws into the catch, and
			// the task then returns false.
			boolean success = jsonobj.getBoolean("success");
			if (success) {
				JSONArray fans = new JSONArray(ApiUtils.decodeData(jsonobj
						.getString("data")));
				int len = fans.length();
				for (int i = 0; i < len; i++) {
					JSONObject fan = (JSONObject) (fans.get(i));
					// Fans are appended; nothing here clears shownFans first.
					activity.shownFans.add(activity.parseFan(fan));
				}
				// The adapter is built on the background thread but only attached in
				// onPostExecute.
				activity.fansAdapter = new FansUserAdapter(activity, 
						activity.shownFans,
						activity);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	protected void applyResult(Boolean result) {
		super.onPostExecute(result);
		// Never null: loadFansUsers always returns a boolean.
		if (result) {
			activity.fansListView.setAdapter(activity.fansAdapter);
			activity.loadedFans.addAll(activity.shownFans);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadFansUsers(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		applyResult(result);
	}
}
