/*
 * Refreshes the popularity screen from the first page. doInBackground sends
 * getLastPopularityRanking with the token and the user id, decodes the data field, and collects
 * the rows into a list owned by the task. It also resets the activity's currentPage and builds a
 * new adapter over the activity's popularityData list. onPostExecute then swaps the rows into that
 * shared list, attaches the adapter and ends the list's refresh state.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.analyst.holder.LastPopularityRankAdapter;
import cn.com.selvovan.analyst.analyst.model.LastPopularityData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LastPopularityLoadTask extends AsyncTask<Void, Void, Boolean> {
    final LastPopularityActivity activity;
    /**
     * This buffer is filled on the background thread and read only in onPostExecute, which runs
     * after doInBackground has returned.
     */
    private final ArrayList<LastPopularityData> rows = new ArrayList<LastPopularityData>();

    LastPopularityLoadTask(LastPopularityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A boxed Boolean because the AsyncTask result type is Boolean; onPostExecute unboxes it
        // in its if test.
        Boolean loadResult = false;
        HttpURLConnection conn = null;
        InputStreamReader responseReader = null;
        try {
            GlobalVariable ctx = (GlobalVariable) activity.getApplicationContext();
            String key = ctx.getTokenKey();
            // The user id is sent as a query parameter as it is, without escaping.
            String userId = ctx.getUserID();
            key = ApiUtils.makeToken(key, "Competition", "getLastPopularityRanking");
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Competition&" +
                    "act=getLastPopularityRanking&token=" + key + "&userid=" + userId);
            Log.d("getLastPopularity", url.toString().replace("token=" + key, "token=***"));
            conn = (HttpURLConnection) url.openConnection();

            responseReader = new InputStreamReader(conn.getInputStream());
            BufferedReader reader = new BufferedReader(responseReader);
            StringBuffer sb = new StringBuffer();
            String str = null;
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            String response = sb.toString();
            JSONObject jsonObj = new JSONObject(response);
            boolean result = jsonObj.getBoolean("success");
            if (result) {
                String data = jsonObj.getString("data");
                data = ApiUtils.decodeData(data);

                JSONArray jsonArr = new JSONArray(data);
                int length = jsonArr.length();

                // This reset happens before the rows are parsed, so it stays in effect even if a
                // later row throws and the refresh is reported as failed.
                activity.currentPage = 1;
                // The rows replace the list only in onPostExecute, after a successful response, so
                // a failed refresh keeps the old rows.
                for (int i = 0; i < length; ++i) {
                    JSONObject json = (JSONObject) jsonArr.get(i);
                    rows.add(new LastPopularityData(json));
                }
                // The adapter wraps the activity's existing popularityData list, not the task's
                // rows, so it shows the new data once onPostExecute clears that list and refills
                // it.
                activity.adapter = new LastPopularityRankAdapter(activity.popularityData, activity);
                loadResult = true;
            } else {
                loadResult = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The early return still runs the finally block, so the connection is disconnected and
            // the reader is closed.
            return false;
        } finally {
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
        return loadResult;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            activity.popularityData.clear();
            activity.popularityData.addAll(rows);
            // The adapter built in doInBackground is attached here, on the UI thread, only when
            // the refresh succeeded.
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }
        // The refresh indicator is stopped on every outcome, so a failed refresh does not leave
        // the list stuck in its refreshing state.
        activity.listView.stopRefresh();
    }
}
