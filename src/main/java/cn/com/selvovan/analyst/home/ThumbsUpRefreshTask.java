/*
 * Sends a GET with the token and user id using 5-second timeouts, then decodes "data" into
 * ThumbsUpToMeData rows held in the task's own buffer. The background thread also writes
 * fragment.lastThumbsUpTime and fragment.adapter. onPostExecute swaps the buffered rows into
 * thumbsUpList, attaches the adapter and stops the refresh indicator. A load-more that runs after
 * a refresh therefore continues from the last refreshed row.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.home.model.ThumbsUpToMeData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reloads the first page of likes. It replaces the fragment's list and its adapter, and records
 * the paging cursor for ThumbsUpLoadMoreTask.
 */
class ThumbsUpRefreshTask extends AsyncTask<Void, Void, Boolean> {
	final ThumbsUpFragment fragment;
	/**
	 * Each task instance has its own buffer, and an AsyncTask runs once, so the buffer never holds
	 * rows from an earlier refresh.
	 */
	private final ArrayList<ThumbsUpToMeData> rows = new ArrayList<ThumbsUpToMeData>();

	ThumbsUpRefreshTask(ThumbsUpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		URL url = null;

		try {
			GlobalVariable globalVariable = (GlobalVariable) fragment
					.getActivity().getApplicationContext();
			String token = ApiUtils.makeToken(globalVariable.getTokenKey(),
					"Me", "getThumbsUpToMe");
			String userid = globalVariable.getUserID();

			url = new URL(ApiUtils.getBaseUrl()
					+ "?m=Me&act=getThumbsUpToMe" + "&token=" + token + "&userid="
					+ userid);
			// the token is left out of the log
			Log.d("getThumbsUpToMe", ApiUtils.getBaseUrl()
					+ "?m=Me&act=getThumbsUpToMe" + "&userid=" + userid);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);

			in = new InputStreamReader(connection.getInputStream());

			BufferedReader bufferedReader = new BufferedReader(in);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				strBuffer.append(line);
			}
			String result = strBuffer.toString();

			JSONObject resultJson = new JSONObject(result);

			// When the server reports failure, false is returned and neither the list nor the
			// cursor changes.
			if (resultJson.getBoolean("success")) {
				JSONArray thumbsUpArray = new JSONArray(ApiUtils.decodeData(resultJson.getString("data")));
				// The rows go into the fragment's list only in onPostExecute, on the UI thread.
				int length = thumbsUpArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject concernJson = (JSONObject) thumbsUpArray.get(i);
					ThumbsUpToMeData thumbsUp = new ThumbsUpToMeData(concernJson);
					rows.add(thumbsUp);
					// With an empty array the cursor keeps its previous value, while the list is
					// later cleared to empty.
					if (i == length-1) {
						fragment.lastThumbsUpTime = thumbsUp.thumbs_up_time;
					}
				}
				// The adapter wraps fragment.thumbsUpList, not rows, so it shows the new rows only
				// after updateView copies them in.
				fragment.adapter = new ThumbsUpAdapter(fragment, fragment.thumbsUpList,
						fragment.getActivity());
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
		updateView(success);
	}

	/**
	 * On failure the list is not changed; the refresh is stopped either way.
	 */
	protected void updateView(Boolean success) {
		super.onPostExecute(success);

		if (success) {
			// Clearing and refilling keeps the same list object the adapter holds, so its count
			// and getView stay in step.
			fragment.thumbsUpList.clear();
			fragment.thumbsUpList.addAll(rows);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.listView.stopRefresh();

	}
}
