/*
 * Loads the first page of last week's ranking for the current user in the background and swaps it
 * into LastWeekRankActivity's list on the UI thread. doInBackground builds a token from the
 * application's token key, fetches JSON over HTTP, and decodes its data field into rows held by
 * the task. It then resets the activity's page counter and creates a new adapter over
 * activity.weekRankData. onPostExecute replaces weekRankData with those rows and installs the
 * adapter, but only on success. It ends the pull-to-refresh state whether or not the load
 * succeeded.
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

class LastWeekRankLoadTask extends AsyncTask<Void, Void, Boolean> {

    final LastWeekRankActivity activity;
    private final ArrayList<LastWeekRankData> rows = new ArrayList<LastWeekRankData>();

    LastWeekRankLoadTask(LastWeekRankActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        HttpURLConnection connection = null;
        InputStreamReader in = null;

        try {

            // The application context is cast to GlobalVariable to get the token key and user id;
            // if the cast or either call throws, the catch below turns that into a false result.
            GlobalVariable application = (GlobalVariable) activity.getApplicationContext();
            String tokenKey = application.getTokenKey();
            String userId = application.getUserID();//获得当前用户ID Get the current user ID

            String token = ApiUtils.makeToken(tokenKey, "Competition", "getLastWeekRanking");

            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Competition&act=getLastWeekRanking&token="+token+"&userid=" + userId);
            // The token is masked before logging, so the log shows the URL with token=***.
            Log.d("getLastWeekRanking", url.toString().replace("token=" + token, "token=***"));

            connection = (HttpURLConnection) url.openConnection();
            in = new InputStreamReader(connection.getInputStream());
            BufferedReader buffer = new BufferedReader(in);
            String inputLine = null;
            StringBuffer resultBuffer = new StringBuffer();
            // readLine drops line breaks, so the response is joined into a single line before JSON
            // parsing.
            while ((inputLine = buffer.readLine()) != null) {
                resultBuffer.append(inputLine);
            }
            String result = resultBuffer.toString();

            JSONObject json = new JSONObject(result);
            // If the response's success flag is false, the result is false and the activity is not
            // touched; if the flag is missing, getBoolean throws and the catch also yields false.
            if (json.getBoolean("success")) {

                String jsonStr = ApiUtils.decodeData(json.getString("data"));
                JSONArray jsonArray = new JSONArray(jsonStr);
                int length = jsonArray.length();

                // LastWeekRankPageTask requests page currentPage and increments it only after a
                // non-empty page, so after this reset the next load-more asks for page=1.
                activity.currentPage = 1;//刷新清空，从第一页开始 Refresh empty, starting from page one

                // The rows go into the shown list only in onPostExecute, on the UI thread.
                for (int i = 0; i < length; i++) {
                    // Each element must be a JSON object; any other element throws
                    // ClassCastException and the load fails, so partly filled rows are never
                    // shown.
                    JSONObject data = (JSONObject) jsonArray.get(i);
                    rows.add(new LastWeekRankData(data));
                }

                //第一页数据加载完成之后，默认显示第一页的数据 The first page after the data is loaded, by default, display the data on the first page
                activity.adapter = new LastWeekRankAdapter(activity.weekRankData, activity);

                return true;
            }else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether network, JSON or decoding, is reported as false, and
            // onPostExecute then leaves the current list unchanged.
            return false;
        } finally {
            // The connection and reader are released on every path, including both early returns
            // above.
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {


        super.onPostExecute(success);

        // Clearing and refilling weekRankData keeps the same list object that was passed to the
        // adapter in doInBackground.
        if (success) {
            activity.weekRankData.clear();
            activity.weekRankData.addAll(rows);
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }


        // The refresh indicator is stopped on both success and failure, so the list never stays in
        // its refreshing state.
        activity.listView.stopRefresh();
    }
}
