/*
 * Creates a new follow group on the server with the name typed in AddGroupDialog and, on success,
 * adds it to the activity's group list. Control arrives through GroupPopupClickListener,
 * CreateGroupClickListener and GroupNameCallback, so the activity is reached as
 * parent.parent.parent.adapter.activity. doInBackground returns "true" or an error text, and
 * onPostExecute acts on that result on the UI thread.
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

class CreateGroupTask extends AsyncTask<Void, Integer, String> {
	final GroupNameCallback parent;
	final String groupName;

	CreateGroupTask(GroupNameCallback parent, String groupName) {
		this.parent = parent;
		this.groupName = groupName;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection conn = null;
		InputStreamReader in = null;

		try {
			GlobalVariable global = (GlobalVariable) this.parent.parent.parent.adapter.activity
					.getApplicationContext();
			String token = ApiUtils.makeToken(global.getTokenKey(), "Me",
					"setConcernUserGroup");

			String id = global.getUserID();
			// The name is URL-encoded as UTF-8 so that spaces and Chinese characters survive in
			// the query; for example, "my group" is sent as my+group.
			String name = URLEncoder.encode(groupName, "UTF-8");
			URL url = new URL(ApiUtils.getBaseUrl()
					+ "?m=Me&act=setConcernUserGroup&userid=" + id + "&token=" + token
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
			// Any reply whose success is not "true" gives one fixed failure text, and the server's
			// own message is never read. A thrown exception gives the network text instead.
			if (s.equals("true"))
				return s;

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
			// The popup's SimpleAdapter is rebuilt from groupList on each open, so the new group
			// appears the next time the popup is shown.
			this.parent.parent.parent.adapter.activity.groupList.add(this.parent.parent.parent.adapter.activity
					.groupMap(this.groupName));
			this.parent.parent.parent.adapter.activity.concernAdapter.notifyDataSetChanged();
			Toast.makeText(this.parent.parent.parent.adapter.activity, "新建分组 "+this.groupName+" 成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.parent.parent.parent.adapter.activity, result,
					Toast.LENGTH_SHORT).show();
		}
	}

}
