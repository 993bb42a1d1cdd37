/*
 * Loads the next page of ranking rows for one report on the HisAcitvity screen and appends them to
 * the adapter's own data list. The request's action is the activity's rankingName. The query also
 * carries the signed token, the current page, the stored user id and the activity's reportNo. As
 * with the history index load-more, currentPage moves forward only after a page returns rows. The
 * loaded flag tells failures apart from empty pages and decides between a network toast and a
 * no-more-data footer.
 */
package cn.com.selvovan.analyst.analyst;

import android.os.AsyncTask;
import android.widget.Toast;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class HisRankMoreTask extends AsyncTask<Void, Void, List<LastWeekRankData>> {

    final HisAcitvity activity;

    /**
     * 用于用户在断网情况下的判断
     */
    private boolean loaded = false;

    HisRankMoreTask(HisAcitvity activity){
        this.activity = activity;
    }

    /**
     * 线程调用方法
     * @param params 不需要
     * @return datas
     */
    @Override
    protected List<LastWeekRankData> doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStreamReader isr = null;
        // Returned as-is on failure, so the result in onPostExecute is empty but never null.
        List<LastWeekRankData> tmp = new ArrayList<>();
        try {

            GlobalVariable application = (GlobalVariable) activity.getApplicationContext();
            String token = application.getTokenKey();
            // The token is signed with rankingName, the same value sent as act.
            String encodedToken = ApiUtils.makeToken(token, "Competition", activity.rankingName);
            String uid = application.getUserID();
            String url = ApiUtils.getBaseUrl() + "?m=Competition&act="+activity.rankingName+"&token="
                    + encodedToken + "&page=" + activity.currentPage + "&userid=" + uid
                    + "&reportno=" + activity.reportNo;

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
            // A reply with success false yields no rows but still sets loaded, so it reads as the
            // end of the data.
            if (object.getBoolean("success")) {
                JSONArray jsonArray = new JSONArray(ApiUtils.decodeData(object.getString("data")));
                int count = jsonArray.length();

                for (int i = 0; i<count; i++) {
                    JSONObject o = (JSONObject) jsonArray.get(i);
                    tmp.add(new LastWeekRankData(o));
                }
            }
            // Skipped by any exception thrown above, which leaves loaded false.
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

    /**
     * 返回的数据更新视图
     * @param result datas
     */
    @Override
    protected void onPostExecute(List<LastWeekRankData> result) {
        super.onPostExecute(result);
        // The footer's loading state ends before either branch, on every outcome.
        activity.listView.stopLoadMore();

        if (!loaded){
            // 断网提示
            Toast.makeText(activity.getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            // The rows go straight into the LastWeekRankAdapter's data list, so the cast requires
            // activity.adapter to be of that type. notifyDataSetChanged then redraws the list with
            // the new rows.
            if (!result.isEmpty()){
                ((LastWeekRankAdapter) activity.adapter).data.addAll(result);
                activity.adapter.notifyDataSetChanged();
                activity.listView.setFootTextView("加载更多");
                // Example: with currentPage 3 and a non-empty page, the next request sends page=4.
                // An empty page leaves it at 3.
                activity.currentPage++;
            } else {
                activity.listView.setFootTextView("已没有更多数据");
            }
        }
    }
}
