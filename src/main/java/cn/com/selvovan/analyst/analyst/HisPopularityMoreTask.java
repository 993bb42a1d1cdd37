/*
 * Requests the page numbered currentPage of a past popularity ranking in the background and
 * returns the parsed rows. The loaded flag tells a network or parse error apart from an empty
 * page. onPostExecute uses it to choose between a toast, appending the rows and advancing
 * currentPage, or marking the list as finished. The task assumes the activity's adapter is a
 * LastPopularityRankAdapter.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;
import android.widget.Toast;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one further page of a past popularity ranking for HisAcitvity and appends the rows on
 * the UI thread, as HisRankMoreTask does for the week and month rankings.
 */
class HisPopularityMoreTask extends AsyncTask<Void, Void, List<LastPopularityData>> {

    final HisAcitvity activity;

    /**
     * 用于用户在断网情况下的判断
     */
    private boolean loaded = false;

    HisPopularityMoreTask(HisAcitvity activity){
        this.activity = activity;
    }

    @Override
    protected List<LastPopularityData> doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStreamReader isr = null;
        // This list is returned even when an error stops parsing midway; loaded then stays false,
        // so partial rows are never shown.
        List<LastPopularityData> tmp = new ArrayList<>();
        try {
            GlobalVariable application = (GlobalVariable) activity.getApplicationContext();
            String encodedToken = ApiUtils.makeToken(application.getTokenKey(), "Competition", activity.rankingName);
            String url = ApiUtils.getBaseUrl() + "?m=Competition&act="+activity.rankingName+"&token="
                    + encodedToken + "&page=" + activity.currentPage + "&userid=" + application.getUserID()
                    + "&reportno=" + activity.reportNo;

            connection = (HttpURLConnection) new URL(url).openConnection();
            isr = new InputStreamReader(connection.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line=br.readLine()) != null){
                buffer.append(line);
            }

            JSONObject object = new JSONObject(buffer.toString());
            // A reply with success false still counts as loaded and yields an empty list, which
            // ends paging.
            if (object.getBoolean("success")) {
                JSONArray jsonArray = new JSONArray(ApiUtils.decodeData(object.getString("data")));
                int count = jsonArray.length();
                for (int i = 0; i<count; i++) {
                    tmp.add(new LastPopularityData((JSONObject) jsonArray.get(i)));
                }
            }
            // Only reached after both the read and the parse have finished.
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
    protected void onPostExecute(List<LastPopularityData> result) {
        super.onPostExecute(result);
        // Called first, so the footer's loading state ends on every outcome.
        activity.listView.stopLoadMore();

        if (!loaded){
            // 断网提示
            Toast.makeText(activity.getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else if (!result.isEmpty()){
            ((LastPopularityRankAdapter) activity.adapter).data.addAll(result);
            activity.adapter.notifyDataSetChanged();
            activity.listView.setFootTextView("加载更多");
            // Advances only after a non-empty page: appending page 3 moves the counter to 4, while
            // an error or an empty page leaves it at 3 to be requested again.
            activity.currentPage++;
        } else {
            activity.listView.setFootTextView("已没有更多数据");
        }
    }
}
