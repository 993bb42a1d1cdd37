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

/**
 * Fetches the followed users, fills shownUsers and builds the adapter off the main thread.
 */
class LoadConcernUsersTask extends AsyncTask<Void, Integer, Boolean> {
	final ConcernUserActivity activity;

	LoadConcernUsersTask(ConcernUserActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection conn = null;
		InputStreamReader in = null;

		try {
			GlobalVariable global = (GlobalVariable) activity
					.getApplicationContext();
			String id = global.getUserID();
			String token = ApiUtils.makeToken(global.getTokenKey(), "Me",
					"getConcernUserInfo");

			URL url = new URL(ApiUtils.getBaseUrl()
					+ "?m=Me&act=getConcernUserInfo&token=" + token
					+ "&userid=" + id);
			Log.d("ConcernUserA", url.toString());
			// No timeouts are set here, unlike the group and demo-account requests.
			conn = (HttpURLConnection) url.openConnection();

			in = new InputStreamReader(conn.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			String inputLine = "";
			StringBuffer sb = new StringBuffer();
			while ((inputLine = bufferedReader.readLine()) != null) {
				sb.append(inputLine);
			}

			// get data array
			JSONObject jsonData = new JSONObject(sb.toString());
			// A false success ends the task quietly, and nothing is shown to the user.
			if (!jsonData.getBoolean("success"))
				return false;

			// decode
			String decoded = ApiUtils.decodeData(jsonData.getString("data"));
			// get content itself
			JSONArray json = new JSONArray(decoded);
			int len = json.length();
			for (int i = 0; i < len; i++) {
				JSONObject item = (JSONObject) json.get(i);

				ConcernUser ci = this.activity.parseUser(item);
				// Users are appended to shownUsers, so running the task again adds entries to the
				// earlier ones.
				this.activity.shownUsers.add(ci);
			}
			
			// The adapter is built here but only attached to the list in onPostExecute, on the UI
			// thread.
			this.activity.concernAdapter = new ConcernUserAdapter(this.activity, this.activity.shownUsers, this.activity);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (result) {
			this.activity.userListView.setAdapter(this.activity.concernAdapter);
			// loadedUsers starts as a copy of all users and is filled only after a successful
			// load.
			this.activity.loadedUsers.addAll(this.activity.shownUsers);
		}
	}
	
}
