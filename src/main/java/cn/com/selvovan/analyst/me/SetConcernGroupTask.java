/*
 * Moves one followed user into a chosen group on the server and, on success, records the new group
 * name on that user's row. The group name comes from GroupItemClickListener. The user's concernId
 * and row position come from the GroupPopupClickListener two steps up the parent chain.
 * onPostExecute, on the UI thread, either updates the row or shows the returned text as a toast.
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
import java.net.URLEncoder;

import org.json.JSONObject;

class SetConcernGroupTask extends AsyncTask<Void, Integer, String> {
	final GroupItemClickListener parent;
	final String groupName;

	SetConcernGroupTask(GroupItemClickListener parent, String groupName) {
		this.parent = parent;
		this.groupName = groupName;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection conn = null;
		InputStreamReader in = null;

		try {
			GlobalVariable global = (GlobalVariable) this.parent.parent.adapter.activity
					.getApplicationContext();
			String token = ApiUtils.makeToken(global.getTokenKey(), "Me",
					"setConcernUserToGroup");

			global.getUserID();
			String name = URLEncoder.encode(groupName, "UTF-8");
			// The request is keyed on concernId and the encoded group name; for example, "work
			// mates" is sent as work+mates.
			URL url = new URL(ApiUtils.getBaseUrl()
					+ "?m=Me&act=setConcernUserToGroup&concernid="
					+ this.parent.parent.item.concernId + "&token=" + token
					+ "&groupname=" + name);
			Log.d("ConcernUserA setCon ", url.toString());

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
			if (s.equals("true"))
				return s;

			// A failure reported by the server gives this fixed text, while a thrown exception
			// gives the network text below.
			return "新建分组失败";
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null)
					conn.disconnect();
				if (in != null) {
					in.close();
				}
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
			// Picks the user by the row position captured when the popup was opened, from
			// shownUsers.
			ConcernUser ci = this.parent.parent.adapter.activity.shownUsers
					.get(this.parent.parent.position);
			// This relies on shownUsers still holding the same user at that index as when the
			// popup was opened. Only the in-memory row changes, and notifyDataSetChanged then
			// redraws it.
			ci.groupName = this.groupName;
			this.parent.parent.adapter.activity.concernAdapter.notifyDataSetChanged();
			Toast.makeText(this.parent.parent.adapter.activity, "设置分组成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.parent.parent.adapter.activity, result, Toast.LENGTH_SHORT).show();
		}
	}

}
