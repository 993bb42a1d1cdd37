/*
 * Fetches the next page of likes for ThumbsUpFragment. doInBackground sends
 * fragment.lastThumbsUpTime as the begintime cursor, parses each decoded element into
 * ThumbsUpToMeData and moves the cursor to the last one. showResults, on the UI thread, stops the
 * load-more footer and then shows a network toast, marks the end of the data, or appends the page
 * to thumbsUpList and refreshes the adapter. The cursor is shared with ThumbsUpRefreshTask, which
 * sets it from the first page.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.home.model.ThumbsUpToMeData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ThumbsUpLoadMoreTask extends AsyncTask<Void, String, List<ThumbsUpToMeData>> {
	final ThumbsUpFragment fragment;

	ThumbsUpLoadMoreTask(ThumbsUpFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * This flag is set only when the request and parsing finish without an exception. A reply
	 * whose "success" is false still counts and yields an empty list, so it shows the no-more-data
	 * footer rather than the network toast.
	 */
	private boolean success = false;

	@Override
	protected List<ThumbsUpToMeData> doInBackground(Void... params) {
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		URL url = null;
		List<ThumbsUpToMeData> items = new ArrayList<ThumbsUpToMeData>();

		try {
			GlobalVariable globalVariable = (GlobalVariable) fragment
					.getActivity().getApplicationContext();
			String token = ApiUtils.makeToken(globalVariable.getTokenKey(),
					"Me", "getThumbsUpToMe");
			String beginTime;

			// fragment.lastThumbsUpTime is the time of the last item loaded so far. It is sent
			// as begintime so the server returns the entries that follow it.
			if (fragment.lastThumbsUpTime != "") {
				beginTime = "&begintime=" + fragment.lastThumbsUpTime;
			} else {
				beginTime = "";
			}
			String urlString = (ApiUtils.getBaseUrl() + "?m=Me&act=getThumbsUpToMe"
					+ "&token=" + token + beginTime).replace(" ", "%20");
			url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			// Both the connect and read timeouts are 5000 ms; a timeout is caught and leaves
			// success false.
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

			if (resultJson.getBoolean("success")) {
				JSONArray messages = new JSONArray(ApiUtils.decodeData(resultJson
						.getString("data")));
				int length = messages.length();
				for (int i = 0; i < length; i++) {
					JSONObject messageJson = (JSONObject) messages.get(i);
					ThumbsUpToMeData newMessage = new ThumbsUpToMeData(
							messageJson);
					items.add(newMessage);
					// The cursor is written from the background thread before the page is shown;
					// with an empty page it keeps its old value.
					if (i == length - 1) {
						fragment.lastThumbsUpTime = newMessage.thumbs_up_time;
					}
				}
			}
			success = true;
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

		// The result is always a list, never null, so showResults can call isEmpty on it.
		return items;
	}

	@Override
	protected void onPostExecute(List<ThumbsUpToMeData> items) {
		showResults(items);
	}

	@Override
	protected void onProgressUpdate(String... messages) {
		showMessage(messages);
	}

	protected void showResults(List<ThumbsUpToMeData> items) {
		super.onPostExecute(items);
		fragment.listView.stopLoadMore();
		if (!success) {
			Toast.makeText(fragment.listView.getContext().getApplicationContext(),
					"网络不可用", Toast.LENGTH_SHORT).show();
		} else if (items.isEmpty()) {
			fragment.listView.setFootTextView("已没有更多数据");
		} else {
			fragment.thumbsUpList.addAll(items);
			System.out.println("更新adapter");
			fragment.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the first progress message as a toast, so messages must hold at least one string.
	 */
	protected void showMessage(String... messages) {
		Toast.makeText(fragment.getActivity(), messages[0], Toast.LENGTH_SHORT)
				.show();
		super.onProgressUpdate(messages);
	}
}
