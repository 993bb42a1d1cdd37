/*
 * Fetches one past ranking for HisAcitvity on a background thread, with a token built from the
 * Competition module and the ranking's action name, then parses the rows from the Base64 JSON. It
 * builds a fresh adapter on the activity and resets currentPage; onPostExecute then attaches that
 * adapter to the list and ends the refresh. The activity's rankingName, reportNo and historyType
 * must be set before execute.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.analyst.holder.LastPopularityRankAdapter;
import cn.com.selvovan.analyst.analyst.holder.LastWeekRankAdapter;
import cn.com.selvovan.analyst.analyst.model.LastPopularityData;
import cn.com.selvovan.analyst.analyst.model.LastWeekRankData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the first page of one past ranking (activity.reportNo) and installs a new adapter: ranking
 * rows for week and month, popularity rows for the popularity ranking.
 */
class HisDetailLoadTask extends AsyncTask<Void, Void, Boolean> {

    final HisAcitvity activity;

    HisDetailLoadTask(HisAcitvity activity){
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStreamReader isr = null;
        try {
            GlobalVariable application = (GlobalVariable) activity.getApplicationContext();
            // The ranking name doubles as the token's action, so the token always matches the
            // ranking requested.
            String encodedToken = ApiUtils.makeToken(application.getTokenKey(), "Competition", activity.rankingName);
            // Unlike the load-more tasks, this request sends no page.
            String url = ApiUtils.getBaseUrl() + "?m=Competition&act="+activity.rankingName+"&token="
                    + encodedToken + "&userid=" + application.getUserID()
                    + "&reportno=" + activity.reportNo;

            connection = (HttpURLConnection) new URL(url).openConnection();
            // getInputStream throws on HTTP error codes; that lands in the catch, which returns
            // false.
            isr = new InputStreamReader(connection.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line=br.readLine()) != null){
                buffer.append(line);
            }

            JSONObject object = new JSONObject(buffer.toString());
            if (!object.getBoolean("success")) {
                return false;
            }
            JSONArray jsonArray = new JSONArray(ApiUtils.decodeData(object.getString("data")));
            int count = jsonArray.length();
            // Type 2 means popularity rows; any other value builds week or month rows.
            if (activity.historyType == 2) {
                ArrayList<LastPopularityData> rows = new ArrayList<>();
                for (int i = 0; i<count; i++) {
                    rows.add(new LastPopularityData((JSONObject) jsonArray.get(i)));
                }
                // The adapter is only stored here; it is attached to the list on the UI thread in
                // onPostExecute.
                activity.adapter = new LastPopularityRankAdapter(rows, activity);
            } else {
                ArrayList<LastWeekRankData> rows = new ArrayList<>();
                for (int i = 0; i<count; i++) {
                    rows.add(new LastWeekRankData((JSONObject) jsonArray.get(i)));
                }
                activity.adapter = new LastWeekRankAdapter(rows, activity);
            }
            // 刷新后从第一页开始加载更多
            activity.currentPage = 1;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // This cleanup runs on every path, early returns included, so the connection is always
            // released and the reader closed.
            if (connection != null){
                connection.disconnect();
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // On failure the previous adapter stays in place, and stopRefresh is still called, so the
        // refresh indicator always ends.
        if (result) {
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }
        activity.listView.stopRefresh();
    }
}
