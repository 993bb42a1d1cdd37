/*
 * Fetches the signed-in user's follow groups and hands them to ConcernUserActivity. doInBackground
 * stores the parsed array in activity.groups from the worker thread and returns true only when
 * that succeeds. onPostExecute then calls loadGroups on the UI thread, so groups is already set
 * when loadGroups runs. Any failure returns false and shows nothing to the user.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadConcernGroupsTask extends AsyncTask<Void, Integer, Boolean> {
	final ConcernUserActivity activity;

	LoadConcernGroupsTask(ConcernUserActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection conn = null;
		InputStreamReader in = null;

		try {
			GlobalVariable global = (GlobalVariable) activity
					.getApplicationContext();
			String token = ApiUtils.makeToken(global.getTokenKey(), "Me",
					"getConcernUserGroup");
			String id = global.getUserID();
			URL url = new URL(ApiUtils.getBaseUrl()
					+ "?m=Me&act=getConcernUserGroup&token=" + token
					+ "&userid=" + id);
			conn = (HttpURLConnection) url.openConnection();

			in = new InputStreamReader(conn.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			String inputLine = "";
			StringBuffer sb = new StringBuffer();
			while ((inputLine = bufferedReader.readLine()) != null) {
				sb.append(inputLine);
			}
			String result = sb.toString();

			// get data array
			JSONObject jsonData = new JSONObject(result);
			// getBoolean accepts a JSON boolean or the strings "true" and "false"; any other value
			// throws, and the task returns false.
			if (!jsonData.getBoolean("success"))
				return false;
			// data is read as text and parsed again, so it may arrive either as a JSON array or as
			// a string that holds one.
			this.activity.groups = new JSONArray(jsonData.getString("data"));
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
		if (result) {
			this.activity.loadGroups();
		}
	}

}
