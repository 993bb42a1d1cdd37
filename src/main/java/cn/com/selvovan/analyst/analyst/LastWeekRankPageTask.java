/*
 * Fetches one more page of weekly ranking rows for LastWeekRankActivity's load-more and appends it
 * to the shown list. doInBackground requests page activity.currentPage with a token from the
 * application's token key and collects the rows into a local list. It records in the success field
 * whether the request and parsing finished without an exception. onPostExecute ends the load-more
 * state, then does one of three things. It shows a toast on failure, sets a no-more-data footer on
 * an empty page, or appends the rows, refreshes the adapter created by LastWeekRankLoadTask and
 * advances currentPage.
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

class LastWeekRankPageTask extends AsyncTask<Void, Void, List<LastWeekRankData>> {

    final LastWeekRankActivity activity;
    private boolean success = false;

    LastWeekRankPageTask(LastWeekRankActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<LastWeekRankData> doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        InputStreamReader in = null;

        List<LastWeekRankData> pageDatas = new ArrayList<>();
        try {
            // The inner catch takes every Exception from the request itself, so the outer catch
            // only receives what escapes the inner finally block.
            try {

                GlobalVariable application = (GlobalVariable) activity.getApplicationContext();
                String tokenKey = application.getTokenKey();
                String token = ApiUtils.makeToken(tokenKey, "Competition", "getWeekRanking");

                // The page number is read here on the background thread and is advanced only in
                // onPostExecute, after a non-empty page.
                String urlStr = ApiUtils.getBaseUrl() + "?m=Competition&act=getWeekRanking&token="+token+"&page=" + activity.currentPage;
                //解决url中的空格问题 Fix url space issue
                urlStr = urlStr.replace(" ", "%20");
                // The token is masked in the logged URL.
                Log.d("pageM",urlStr.replace("token=" + token, "token=***"));
                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                in = new InputStreamReader(connection.getInputStream());
                BufferedReader buffer = new BufferedReader(in);
                String inputLine = null;
                StringBuffer resultBuffer = new StringBuffer();
                while ((inputLine = buffer.readLine()) != null) {
                    resultBuffer.append(inputLine);
                }
                String result = resultBuffer.toString();

                JSONObject json = new JSONObject(result);
                // When the server reports success false, no rows are added but success still
                // becomes true below, so the user sees the no-more-data footer rather than the
                // network toast.
                if (json.getBoolean("success")) {

                    String jsonStr = ApiUtils.decodeData(json.getString("data"));
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    int length = jsonArray.length();

                    for (int i = 0; i < length; i++) {
                        JSONObject data = (JSONObject) jsonArray.get(i);
                        pageDatas.add(new LastWeekRankData(data));

                    }
                }
                // This line is reached only if every step above finished without throwing; an
                // exception skips it and leaves success false.
                success = true;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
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
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A list is returned on every path, never null, so onPostExecute can safely call isEmpty;
        // rows parsed before an exception are ignored there because success stays false.
        return pageDatas;
    }

    @Override
    protected void onPostExecute(List<LastWeekRankData> pageDatas) {

        super.onPostExecute(pageDatas);

        // The load-more indicator is stopped first, whatever the outcome.
        activity.listView.stopLoadMore();
        if (!success) {
            Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            // Example: with currentPage 2, a 10-row page is appended and currentPage becomes 3; an
            // empty page leaves it at 2, so the next attempt asks for page 2 again.
            if (pageDatas.isEmpty()) {
                activity.listView.setFootTextView("已没有更多数据");
            } else {
                activity.weekRankData.addAll(pageDatas);
                activity.adapter.notifyDataSetChanged();
                activity.listView.setFootTextView("加载更多");
                activity.currentPage++;
            }

        }

    }

    /**
     * onPreExecute adds nothing beyond the base class.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
