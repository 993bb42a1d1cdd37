/*
 * Reloads the first page of the profit-and-loss ranking for the signed-in user and shows it in
 * ProfitLossRankActivity's list. doInBackground parses the rows into a private list, resets the
 * activity's page counter and creates a fresh adapter over activity.profitData. onPostExecute
 * swaps the rows into profitData, attaches the adapter and ends the pull-to-refresh.
 * ProfitLossRankMoreTask appends later pages to the same profitData through the same adapter.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.analyst.holder.ProfitLossRankAdapter;
import cn.com.selvovan.analyst.analyst.model.ProfitLossRankData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ProfitLossRankLoadTask extends AsyncTask<Void, Void, Boolean> {

	final ProfitLossRankActivity activity;
	/**
	 * Private buffer for this run. An AsyncTask instance executes only once, so the buffer always
	 * starts empty.
	 */
	private final ArrayList<ProfitLossRankData> rows = new ArrayList<ProfitLossRankData>();

	ProfitLossRankLoadTask(ProfitLossRankActivity profitLossRankActivity) {
		activity = profitLossRankActivity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection urlConnection = null;
		InputStreamReader inputStreamReader = null;
		try {
			GlobalVariable appState = (GlobalVariable)activity.getApplicationContext();
			String tokenKey = appState.getTokenKey();
			String userID = appState.getUserID();
			String module = "Competition";
			String action = "getProfitLossRanking";
			String token = ApiUtils.makeToken(tokenKey, module, action);
			// Unlike the load-more request, this one sends the user id and no page number.
			URL httpUrl = new URL(ApiUtils.getBaseUrl()
					+"?m="+module+"&act="+action+"&token="+token
					+"&userid="+userID);
			// the token is left out of the log
			Log.d("getProfitLossRanking", ApiUtils.getBaseUrl()
					+"?m="+module+"&act="+action
					+"&userid="+userID);
			urlConnection = (HttpURLConnection)httpUrl.openConnection();
			inputStreamReader = new InputStreamReader(urlConnection.getInputStream());

			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			StringBuffer stringBuffer = new StringBuffer();
			String str = null;
			while((str=bufferedReader.readLine()) != null){
				stringBuffer.append(str);
			}

			JSONObject resultJson = new JSONObject(stringBuffer.toString());
			boolean success = resultJson.getBoolean("success");
			if(success){
				JSONArray dataJson = new JSONArray(ApiUtils.decodeData(resultJson.getString("data")));
				int len = dataJson.length();
				// The rows go into profitData only in onPostExecute, on the main thread.
				activity.currentPage = 1;
				for(int i = 0; i < len; i++){
					JSONObject jsonValue = (JSONObject)dataJson.get(i);
					rows.add(new ProfitLossRankData(jsonValue));
				}
				// The adapter wraps the activity's shared list, so rows added to profitData later
				// appear through it once it is notified.
				activity.adapter = new ProfitLossRankAdapter(activity.profitData, activity);
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			if(urlConnection != null){
				urlConnection.disconnect();
			}
			if(inputStreamReader != null){
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(result){
			activity.profitData.clear();
			activity.profitData.addAll(rows);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
		}
		// Runs on failure as well, so the refresh indicator stops whatever the result.
		activity.listView.stopRefresh();
	}

}
