/*
 * Runs one load-more request for the popularity screen off the UI thread and applies the result on
 * the UI thread. doInBackground builds a tokenized getPopularityRanking URL with
 * activity.currentPage. It reads and parses the whole response, decodes the data field and maps
 * each element to LastPopularityData. onPostExecute stops the load-more state, shows a toast on
 * failure, and otherwise appends rows and updates the footer. It shares currentPage with the
 * refresh task, which sets it back to 1, while this task increments it after each non-empty page.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.analyst.model.LastPopularityData;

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
 * Loads the next page for the popularity screen and appends it, with the same URL form as the
 * weekly ranking task.
 */
class LastPopularityPageTask extends AsyncTask<Void, Void, List<LastPopularityData>> {
    /**
     * Set only when the body was read and parsed without an exception; a response whose success is
     * false still counts as loaded, with no rows.
     */
    private boolean loadResult = false;
    final LastPopularityActivity activity;

    LastPopularityPageTask(LastPopularityActivity ac) {
        this.activity = ac;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<LastPopularityData> doInBackground(Void... params) {
        HttpURLConnection conn = null;
        InputStreamReader responseReader = null;
        List<LastPopularityData> rankData = new ArrayList<>();
        try {
            String key = ((GlobalVariable) activity.getApplicationContext()).getTokenKey();
            // The token is built from the stored key plus the same module and action names that go
            // into the query string.
            key = ApiUtils.makeToken(key, "Competition", "getPopularityRanking");
            String urlString = ApiUtils.getBaseUrl() +
                    "?m=Competition&act=getPopularityRanking&token=" + key +
                    "&page=" + activity.currentPage;
            // Only spaces are percent-encoded; no other part of the URL is escaped.
            urlString = urlString.replace(" ", "%20");
            // The logged URL has the token replaced by asterisks, so the page number stays
            // visible.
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

            // A missing or non-boolean success field throws into the catch, so loadResult stays
            // false and the toast is shown.
            boolean result = jsonObj.getBoolean("success");
            if (result) {
                String rawData = jsonObj.getString("data");
                rawData = ApiUtils.decodeData(rawData);
                JSONArray jsonArr = new JSONArray(rawData);
                int length = jsonArr.length();

                for (int i = 0; i < length; ++i) {
                    // If any element is not a JSON object, the cast throws and the whole page
                    // counts as failed, even though the rows before it are still in the list.
                    JSONObject json = (JSONObject) jsonArr.get(i);
                    LastPopularityData data = new LastPopularityData(json);
                    rankData.add(data);
                }
            }
            loadResult = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on every path, so the connection is dropped and the reader is closed before the
            // list is returned.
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
    protected void onPostExecute(List<LastPopularityData> result) {
        super.onPostExecute(result);
        // Stopped before checking the result, so the footer leaves its loading state on every
        // outcome.
        activity.listView.stopLoadMore();
        if (!loadResult) {
            Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // No rows means the end of the ranking, so currentPage is left unchanged and the footer
        // reports that nothing more is available.
        if (result.isEmpty()) {
            activity.listView.setFootTextView("已没有更多数据");
        } else {
            activity.popularityData.addAll(result);
            activity.adapter.notifyDataSetChanged();
            activity.listView.setFootTextView("加载更多");
            // Increments only after rows were appended: if the refresh set it to 1 and page 1 then
            // arrives with rows, the next load-more requests page 2.
            activity.currentPage++;
        }
    }
}
