/*
 * Runs one load-more request off the UI thread and updates the activity's list on the UI thread.
 * doInBackground builds a tokenized getMonthRanking URL, reads the whole body, parses it as JSON,
 * decodes the data field and turns each array element into a LastWeekRankData row. onPostExecute
 * stops the list's load-more state and shows a toast on failure; otherwise it appends the rows,
 * refreshes the adapter and updates the footer. The task shares currentPage, rankData, adapter and
 * listView with the activity, and currentPage moves forward only after a non-empty page arrives.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.analyst.model.LastWeekRankData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of the monthly ranking in the background and appends it to the activity's list;
 * the page number comes from activity.currentPage.
 */
class LastMonthRankPageTask extends AsyncTask<Void, Void, List<LastWeekRankData>> {
    /**
     * Becomes true only when the body was read and parsed without an exception; a response with
     * success false still sets it, with an empty list, so onPostExecute treats that the same as
     * reaching the end of the data.
     */
    private boolean loadResult = false;
    final LastMonthRankActivity activity;

    LastMonthRankPageTask(LastMonthRankActivity ac) {
        this.activity = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<LastWeekRankData> doInBackground(Void... params) {
        HttpURLConnection conn = null;
        InputStreamReader responseReader = null;
        List<LastWeekRankData> rankData = new ArrayList<>();
        try {
            String key = ((GlobalVariable) activity.getApplicationContext()).getTokenKey();
            // The token is derived from the stored key together with the module and action names
            // that also appear in the query string.
            key = ApiUtils.makeToken(key, "Competition", "getMonthRanking");
            String urlString = ApiUtils.getBaseUrl() +
                    "?m=Competition&act=getMonthRanking&token=" + key +
                    "&page=" + activity.currentPage;
            // Only spaces are escaped; the token and page number are otherwise placed into the
            // query as they are.
            urlString = urlString.replace(" ", "%20");
            // The token value is masked before logging, so the log shows the page and base URL but
            // not the key.
            Log.d("pageM", urlString.replace("token=" + key, "token=***"));

            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            responseReader = new InputStreamReader(conn.getInputStream());
            BufferedReader reader = new BufferedReader(responseReader);
            StringBuffer sb = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String response = sb.toString();
            JSONObject jsonObj = new JSONObject(response);

            // getBoolean throws if success is absent or not a boolean, which lands in the catch
            // and leaves loadResult false.
            boolean result = jsonObj.getBoolean("success");
            if (result) {
                String rawData = jsonObj.getString("data");
                rawData = ApiUtils.decodeData(rawData);
                JSONArray jsonArr = new JSONArray(rawData);
                int length = jsonArr.length();

                for (int i = 0; i < length; ++i) {
                    // A non-object element makes the cast throw, so the whole page is reported as
                    // a failure even if earlier rows were already added.
                    JSONObject json = (JSONObject) jsonArr.get(i);
                    LastWeekRankData data = new LastWeekRankData(json);
                    rankData.add(data);
                }
            }
            loadResult = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Cleanup runs on every path, including after an exception, so the connection and
            // reader are released before the result is returned.
            if (conn != null) {
                conn.disconnect();
            }
            if (responseReader != null) {
                try {
                    responseReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return rankData;
    }

    @Override
    protected void onPostExecute(List<LastWeekRankData> result) {
        super.onPostExecute(result);
        // The load-more state is stopped before any branch, so the footer leaves its loading state
        // whether the request succeeded or not.
        activity.listView.stopLoadMore();
        if (!loadResult) {
            Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty page means there is nothing left, so the footer says so and currentPage stays
        // where it is.
        if (result.isEmpty()) {
            activity.listView.setFootTextView("已没有更多数据");
        } else {
            activity.rankData.addAll(result);
            activity.adapter.notifyDataSetChanged();
            activity.listView.setFootTextView("加载更多");
            // Advancing only here means a failed or empty load asks for the same page again; after
            // page 3 arrives with rows, the next request asks for page 4.
            activity.currentPage++;
        }
    }
}
