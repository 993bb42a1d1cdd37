/*
 * Requests the next batch of posts for the page user, starting from the date cursor that
 * LoadMyPageTask or an earlier run of this task left in MyPageActivity.date. doInBackground builds
 * the query, parses the decoded data array and moves the cursor to the last post's publish date.
 * The success field tells onPostExecute whether the request completed. onPostExecute ends the
 * list's load-more state, then shows a toast or a no-more-data footer, or appends the batch to the
 * shared pageList behind the adapter.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.me.model.PageInfoData;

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
 * Fetches the next page of up to 10 posts older than the activity's date and appends
 * them to the list; the cursor advances as a side effect.
 */
class LoadOlderPagesTask extends AsyncTask<Void, String, List<PageInfoData>> {
    final MyPageActivity activity;
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private boolean success = false;

    LoadOlderPagesTask(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<PageInfoData> doInBackground(Void... params) {
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        List<PageInfoData> list = new ArrayList<>();

        try {
            try {
                GlobalVariable globalVar = (GlobalVariable) activity.getApplicationContext();
                String tokenKey = globalVar.getTokenKey();
                String token = ApiUtils.makeToken(tokenKey, "Me", "getMyPageInfo");
                globalVar.getUserID();
                String beginTime = "";
                // With no cursor, the begintime parameter is left out entirely rather than sent
                // empty.
                if (activity.date != null) {
                    beginTime = "&begintime=" + activity.fullTimeFormat.format(activity.date);
                }
                String urlStr = ApiUtils.getBaseUrl() + "?m=Me&act=getMyPageInfo&userid=" + activity.userId + "&token=" + token +
                        beginTime + "&count=10";
                // Any space in the query, such as one the formatted begin time may contain, is
                // sent as %20.
                urlStr = urlStr.replace(" ", "%20");
                URL url = new URL(urlStr);
                Log.d("getMyPageInfo", url.toString().replace("token=" + token, "token=***"));
                conn = (HttpURLConnection) url.openConnection();
                in = new InputStreamReader(conn.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(in);
                StringBuffer strBuffer = new StringBuffer();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    strBuffer.append(line);
                }
                JSONObject jsonObject = new JSONObject(strBuffer.toString());
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    JSONArray dataArray = new JSONArray(ApiUtils.decodeData(jsonObject.getString("data")));
                    int count = dataArray.length();
                    for (int i=0; i < count; i++) {
                        JSONObject data = (JSONObject) dataArray.get(i);
                        PageInfoData pageInfoData = new PageInfoData(data);
                        list.add(pageInfoData);
                        // Each batch moves the cursor to its last post; if that post's
                        // publish_date is null, the cursor stays put and the next request repeats
                        // the same begintime.
                        if (i == count - 1 && pageInfoData.publish_date != null) {
                            activity.date = activity.fullTimeFormat.parse(pageInfoData.publish_date);
                        }
                    }
                }
                // Reached only when no exception was thrown while requesting or parsing.
                this.success = true;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // only reached when releasing the connection fails
            publishProgress("获取新闻列表失败,请稍后再试。。。");
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<PageInfoData> result) {
        super.onPostExecute(result);
        activity.listView.stopLoadMore();
        if (!success) {
            Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
        } else if (result.isEmpty()) {
            activity.listView.setFootTextView("已没有更多数据");
        } else {
            // New posts are appended after those already shown, so pageList grows across batches
            // until a refresh clears it.
            activity.pageList.addAll(result);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
