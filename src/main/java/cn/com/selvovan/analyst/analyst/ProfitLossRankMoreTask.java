/*
 * Fetches the next page of the ranking when the list asks for more and appends it to
 * ProfitLossRankActivity's shared rows. doInBackground requests page activity.currentPage and
 * returns the parsed rows, possibly none, while loadSucceeded records whether the request got
 * through. onPostExecute chooses one of three outcomes from those two values. The page counter
 * moves on only after a non-empty page, so a failed or empty request asks for the same page next
 * time.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.analyst.model.ProfitLossRankData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ProfitLossRankMoreTask extends AsyncTask<Void, Void, List<ProfitLossRankData>> {

	final ProfitLossRankActivity activity;
	/**
	 * Set only after the response has been read and parsed, and stays false after any exception.
	 */
	private boolean loadSucceeded = false;

	ProfitLossRankMoreTask(ProfitLossRankActivity profitLossRankActivity) {
		activity = profitLossRankActivity;
	}

	@Override
	protected List<ProfitLossRankData> doInBackground(Void... params) {
		HttpURLConnection urlConnection = null;
		InputStreamReader inputStreamReader = null;
		List<ProfitLossRankData> dataList = new ArrayList<ProfitLossRankData>();
		try {
			try {
				GlobalVariable appState = (GlobalVariable)activity.getApplicationContext();
				String tokenKey = appState.getTokenKey();
				String module = "Competition";
				String action = "getProfitLossRanking";
				String token = ApiUtils.makeToken(tokenKey, module, action);
				// No user id is sent here, only the page number.
				String urlStr = ApiUtils.getBaseUrl()
						+"?m="+module+"&act="+action+"&token="+token
						+"&page="+activity.currentPage;
				// Spaces anywhere in the assembled URL are percent-encoded before the URL object
				// is made.
				urlStr = urlStr.replace(" ", "%20");
				// the token is left out of the log
				Log.d("pageM", ApiUtils.getBaseUrl()
						+"?m="+module+"&act="+action
						+"&page="+activity.currentPage);
				URL httpUrl = new URL(urlStr);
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
				// A reply whose success flag is false still counts as loaded, so it reaches
				// onPostExecute as an empty page.
				if(success){
					JSONArray dataJson = new JSONArray(ApiUtils.decodeData(resultJson.getString("data")));
					int len = dataJson.length();
					for(int i = 0; i < len; i++){
						JSONObject jsonValue = (JSONObject)dataJson.get(i);
						dataList.add(new ProfitLossRankData(jsonValue));
					}
				}
				loadSucceeded = true;
			} catch (Exception e) {
				e.printStackTrace();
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}

	@Override
	protected void onPostExecute(List<ProfitLossRankData> result) {
		super.onPostExecute(result);
		// The load-more indicator is stopped before any of the three branches runs.
		activity.listView.stopLoadMore();
		if(!loadSucceeded){
			// A network or parse failure shows a short network-unavailable toast and leaves the
			// footer text and the page counter unchanged.
			Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
		}else if(result.isEmpty()){
			// An empty page sets the footer to a no-more-data text and keeps the counter where it
			// is.
			activity.listView.setFootTextView("已没有更多数据");
		}else{
			// Rows are appended, the footer returns to its load-more text and currentPage
			// advances, for example from 1 to 2.
			activity.profitData.addAll(result);
			activity.adapter.notifyDataSetChanged();
			activity.listView.setFootTextView("加载更多");
			activity.currentPage++;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
