/*
 * Fetches the next page of history index rows for the current rankingMethod and appends them to
 * the activity's historyData, reusing the adapter that HisIndexLoadTask installed. The requested
 * page is the activity's currentPage, which advances only after a page returns rows, so a failed
 * or empty fetch asks for the same page next time. The loaded flag separates a network or parse
 * failure, shown as a toast, from a reply with no rows, shown as footer text.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.analyst.model.HisIndexData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class HisIndexMoreTask extends AsyncTask<Void, Void, List<HisIndexData>> {

    final HisIndexActivity activity;

    /**
     * 用于用户在断网情况下的判断
     */
    private boolean loaded = false;

    HisIndexMoreTask(HisIndexActivity activity){
        this.activity = activity;
    }

    @Override
    protected List<HisIndexData> doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStreamReader isr = null;
        // Returned even on failure, so onPostExecute receives an empty list rather than null.
        List<HisIndexData> tmp = new ArrayList<>();
        try {

            GlobalVariable application = (GlobalVariable) activity.getApplicationContext();
            String token = application.getTokenKey();
            String encodedToken = ApiUtils.makeToken(token, "Competition", activity.rankingMethod);
            String url = ApiUtils.getBaseUrl() + "?m=Competition&act="+activity.rankingMethod+"&token="
                    + encodedToken + "&page=" + activity.currentPage;

            URL urlObj = new URL(url);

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
            // A reply whose success is false leaves tmp empty but still counts as loaded, so the
            // footer shows the no-more-data text rather than the network toast.
            if (object.getBoolean("success")) {
                JSONArray jsonArray = new JSONArray(ApiUtils.decodeData(object.getString("data")));
                int count = jsonArray.length();

                for (int i = 0; i<count; i++) {
                    JSONObject o = (JSONObject) jsonArray.get(i);
                    tmp.add(new HisIndexData(o));
                }
            }
            // Reached only when no step above threw. Any exception skips it and leaves loaded
            // false.
            loaded = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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

        return tmp;
    }

    @Override
    protected void onPostExecute(List<HisIndexData> result) {
        super.onPostExecute(result);
        // The footer's loading state is ended first, whatever the outcome.
        activity.listView.stopLoadMore();

        if (!loaded){
            // 断网提示
            Toast.makeText(activity.getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            // Example: with currentPage at 1 and ten rows returned, the rows are appended, the
            // footer reads load more, and the next request asks for page 2.
            if (!result.isEmpty()){
                activity.historyData.addAll(result);
                activity.adapter.notifyDataSetChanged();
                activity.listView.setFootTextView("加载更多");
                activity.currentPage++;
            } else {
                activity.listView.setFootTextView("已没有更多数据");
            }
        }

    }
}
