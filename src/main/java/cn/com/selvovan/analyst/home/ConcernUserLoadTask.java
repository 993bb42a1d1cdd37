/*
 * Loads the concern-user list for AtListActivity. doInBackground sends a GET with a token and the
 * user id, decodes the "data" field into a JSON array, appends one AtUser per element to
 * activity.items and builds a new AtListAdapter. onPostExecute then attaches that adapter to the
 * list only when the call succeeded.
 */
package cn.com.selvovan.analyst.home;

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

class ConcernUserLoadTask extends AsyncTask<Void, Void, Boolean> {
	final AtListActivity activity;

	ConcernUserLoadTask(AtListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		URL url = null;

		try {
			GlobalVariable globalVariable = (GlobalVariable) activity
					.getApplicationContext();
			String userID = globalVariable.getUserID();
			String token = ApiUtils.makeToken(globalVariable.getTokenKey(),
					"Me", "getConcernUserInfo");
			// The token and user id go into the query string as they are, without URL encoding.
			url = new URL(ApiUtils.getBaseUrl()
					+ "?m=Me&act=getConcernUserInfo" + "&token=" + token
					+ "&userid=" + userID);
			// the token is left out of the log
			Log.d("ConcernUserA", ApiUtils.getBaseUrl()
					+ "?m=Me&act=getConcernUserInfo" + "&userid=" + userID);
			connection = (HttpURLConnection) url.openConnection();

			in = new InputStreamReader(connection.getInputStream());

			BufferedReader bufferedReader = new BufferedReader(in);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			// readLine drops the line breaks, so the whole body is joined into one string before
			// JSON parsing.
			while ((line = bufferedReader.readLine()) != null) {
				strBuffer.append(line);
			}
			String result = strBuffer.toString();

			JSONObject resultJson = new JSONObject(result);

			// A missing "success" key throws and is caught, so the task returns false just as it
			// does on a network error.
			if (resultJson.getBoolean("success")) {
				JSONArray concernArray = new JSONArray(ApiUtils.decodeData(resultJson.getString("data")));
				int length = concernArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject concernJson = (JSONObject) concernArray.get(i);
					AtUser concern = new AtUser(activity, concernJson);
					// Rows are appended to activity.items and never cleared here, so running the
					// task twice lists each user twice. If parsing fails midway, the rows added so
					// far stay while false is returned.
					activity.items.add(concern);
				}
                // The adapter is created on the background thread but is attached to listView only
                // in onPostExecute, on the UI thread.
                activity.adapter = new AtListAdapter(activity, activity.items, activity);
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null)
				connection.disconnect();
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		updateAdapter(success);
	}

	protected void updateAdapter(Boolean success) {
		super.onPostExecute(success);
		
		if (success) {
			activity.listView.setAdapter(activity.adapter);
		}
	}
}
