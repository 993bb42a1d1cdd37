/*
 * Refreshes the history index list from the server. The background step calls the Competition
 * module with the activity's rankingMethod as the action, parses the decoded data array into rows
 * and prepares an adapter. The UI-thread step then swaps those rows into the activity's shared
 * historyData list and attaches the adapter. It shares currentPage, adapter and historyData with
 * HisIndexMoreTask, so a successful refresh restarts paging for later load-more requests. The
 * pull-to-refresh indicator is stopped whether or not the load worked.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.analyst.holder.HisIndexAdapter;
import cn.com.selvovan.analyst.analyst.model.HisIndexData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class HisIndexLoadTask extends AsyncTask<Void, Void, Boolean> {

    final HisIndexActivity activity;
    /**
     * Filled off the UI thread and copied into historyData only in onPostExecute, so the list
     * behind the adapter changes only on the UI thread.
     */
    private final ArrayList<HisIndexData> rows = new ArrayList<HisIndexData>();

    HisIndexLoadTask(HisIndexActivity activity){
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStreamReader isr = null;
        boolean result;

        try {
            GlobalVariable application = (GlobalVariable) activity.getApplicationContext();

            String token = application.getTokenKey();
            // The token is made from the same module and action names that go into the query
            // string.
            String encodedToken = ApiUtils.makeToken(token, "Competition", activity.rankingMethod);
            String url = ApiUtils.getBaseUrl() + "?m=Competition&act="+activity.rankingMethod+"&token="
                    + encodedToken;

            URL urlObj = new URL(url);
            // log without the query so the token stays out of the log
            Log.d(activity.rankingMethod, urlObj.getPath());
            connection = (HttpURLConnection) urlObj.openConnection();
            isr = new InputStreamReader(connection.getInputStream());
            BufferedReader br = new BufferedReader(isr);

            // Lines are joined without separators. This keeps the JSON valid because newlines
            // between tokens are only whitespace.
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line=br.readLine()) != null){
                buffer.append(line);
            }


            String json = buffer.toString();

            JSONObject object = new JSONObject(json);
            // getBoolean throws when success is absent, so a reply without it ends in the catch
            // and returns false, like an explicit false.
            if (object.getBoolean("success")) {
                JSONArray jsonArray = new JSONArray(ApiUtils.decodeData(object.getString("data")));
                int count = jsonArray.length();
                // Paging restarts at 1 on every successful refresh. HisIndexMoreTask then sends
                // page=1 on its first load-more and moves to 2 only after that page returns rows.
                activity.currentPage = 1;
                // The rows go into historyData only in onPostExecute, on the UI thread.
                for (int i = 0; i<count; i++) {
                    JSONObject o = (JSONObject) jsonArray.get(i);
                    rows.add(new HisIndexData(o));
                }

                // The adapter wraps historyData itself, the same list onPostExecute clears and
                // refills, so the adapter shows the new rows once they are copied in.
                activity.adapter = new HisIndexAdapter(activity.historyData,activity);
                result = true;
            } else {
                result = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {

            // Runs on success and failure alike, so the connection and reader are released even
            // when reading or parsing throws.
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

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // On failure, the previous rows and the list's current adapter stay on screen unchanged.
        if (result) {
            activity.historyData.clear();
            activity.historyData.addAll(rows);
            // The adapter is set again on each refresh so the list is bound to the one just built
            // in the background.
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }
        activity.listView.stopRefresh();
    }
}
