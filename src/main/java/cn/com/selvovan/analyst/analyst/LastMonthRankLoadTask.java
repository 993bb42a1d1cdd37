/*
 * Refreshes the last-month ranking list for the signed-in user. The background step calls the
 * Competition getLastMonthRanking action with the signed token and user id, parses the decoded
 * data array into rows and builds an adapter over the activity's rankData. The UI-thread step
 * moves those rows into rankData and attaches the adapter. A successful reply resets the
 * activity's currentPage to 1. The pull-to-refresh indicator is stopped whatever the outcome.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.analyst.holder.LastWeekRankAdapter;
import cn.com.selvovan.analyst.analyst.model.LastWeekRankData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LastMonthRankLoadTask extends AsyncTask<Void, Void, Boolean> {

    final LastMonthRankActivity activity;
    /**
     * Filled off the UI thread and copied into the shared rankData only in onPostExecute, so the
     * list behind the adapter changes only on the UI thread.
     */
    private final ArrayList<LastWeekRankData> rows = new ArrayList<LastWeekRankData>();

    LastMonthRankLoadTask(LastMonthRankActivity activity){
        this.activity = activity;
    }

    /**
     * 线程调用方法
     * @param params 不需要
     * @return 是否有数据请求
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStreamReader isr = null;
        boolean result;
        try {

            GlobalVariable application = (GlobalVariable) activity.getApplicationContext();
            String token = application.getTokenKey();
            String uid = application.getUserID();
            // The token is signed with the fixed action name getLastMonthRanking, the same value
            // sent as act in the query.
            String encodedToken = ApiUtils.makeToken(token, "Competition", "getLastMonthRanking");
            String url = ApiUtils.getBaseUrl() + "?m=Competition&act=getLastMonthRanking&token="
                    + encodedToken + "&userid=" + uid;

            URL urlObj = new URL(url);
            // log without the query so the token stays out of the log
            Log.d("getLastWeekRanking", urlObj.getPath());
            connection = (HttpURLConnection) urlObj.openConnection();
            isr = new InputStreamReader(connection.getInputStream());
            BufferedReader br = new BufferedReader(isr);

            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line=br.readLine()) != null){
                buffer.append(line);
            }


            String json = buffer.toString();

            JSONObject object = new JSONObject(json);
            // getBoolean throws when success is absent, so such a reply ends in the catch and
            // returns false.
            if (object.getBoolean("success")) {
                JSONArray jsonArray = new JSONArray(ApiUtils.decodeData(object.getString("data")));
                int count = jsonArray.length();
                // Resets paging for later load-more requests. This happens before the rows are
                // parsed, so a parse failure after it still leaves the page at 1.
                activity.currentPage = 1;
                // The rows go into rankData only in onPostExecute, on the UI thread.
                for (int i = 0; i<count; i++) {
                    JSONObject o = (JSONObject) jsonArray.get(i);
                    rows.add(new LastWeekRankData(o));
                }

                // 构造adapter
                activity.adapter = new LastWeekRankAdapter(activity.rankData,activity);
                // By this point the adapter already wraps rankData, the list onPostExecute clears
                // and refills, so it shows the new rows after the copy.
                result = true;
            } else {
                result = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {

            // Runs on every path, closing the connection and reader even when reading or parsing
            // fails.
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

        return result;
    }

    /**
     * 返回的数据更新视图
     * @param result 是否有数据请求
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // A failed refresh keeps the previous rows and the list's current adapter on screen.
        if (result) {
            activity.rankData.clear();
            activity.rankData.addAll(rows);
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }
        // Called on success and failure alike, so the refresh indicator never stays active.
        activity.listView.stopRefresh();
    }
}
