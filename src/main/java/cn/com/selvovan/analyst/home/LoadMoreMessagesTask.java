/*
 * Fetches the next page of one futures type's messages for HomeMessageActivity and appends it
 * below the current list. The request carries the type and, once one is known, the activity's
 * lastUpdateTime as begintime. Each finished page moves lastUpdateTime to its last entry, so
 * successive runs step forward through the feed. RefreshMessagesTask writes the same field, so a
 * refresh restarts paging from the end of the first page.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.home.model.HomeMessageData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadMoreMessagesTask extends AsyncTask {
    final HomeMessageActivity activity;
    /**
     * True once a reply has been parsed, including one whose success field is false.
     */
    private boolean success = false;

    LoadMoreMessagesTask(HomeMessageActivity homeMessageActivity) {
        this.activity = homeMessageActivity;
    }

    protected List<HomeMessageData> loadMoreMessages(Object[] params) {
        HttpURLConnection connection = null;
        InputStreamReader inputStreamReader = null;
        List<HomeMessageData> messages = new ArrayList();
        try {
            String tokenKey = this.activity.getSharedPreferences("AnalystUser", Context.MODE_PRIVATE).getString("tokenKey", "");
            String api = ApiUtils.makeToken(tokenKey, "Discovery", "getHomeMessageList");
            String begintime = "";
            // Without a stored lastUpdateTime, the begintime parameter is left out entirely.
            if (this.activity.lastUpdateTime != null) {
                begintime = "&begintime=" + this.activity.lastUpdateTime;
            }
            // Spaces left in the cursor are turned into %20 after the type is URL-encoded.
            connection = (HttpURLConnection) new URL((ApiUtils.getBaseUrl() + "?m=Discovery&act=getHomeMessageList&token=" + api + "&futurestype=" + URLEncoder.encode(this.activity.futureType, "UTF-8") + begintime).replace(" ", "%20")).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            inputStreamReader = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String temp = bufferedReader.readLine();
                if (temp == null) {
                    break;
                }
                stringBuffer.append(temp);
            }
            JSONObject responseJson = new JSONObject(stringBuffer.toString());
            // A reply whose success field is false adds no entries, so it reaches the UI as an
            // empty page.
            if (responseJson.getBoolean("success")) {
                JSONArray dataJson = new JSONArray(ApiUtils.decodeData(responseJson.getString("data")));
                int n = dataJson.length();
                for (int i = 0; i < n; i++) {
                    JSONObject jsonObject = (JSONObject) dataJson.get(i);
                    HomeMessageData item = new HomeMessageData(jsonObject);
                    messages.add(item);
                    // With n entries, only item n-1 sets the cursor. An empty page leaves it
                    // unchanged, so the next request repeats the same begintime.
                    if (i == n - 1) {
                        this.activity.lastUpdateTime = item.last_update_time;
                    }
                }
            }
            this.success = true;
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return messages;
    }

    protected void showMoreMessages(List<HomeMessageData> messages) {
        super.onPostExecute(messages);
        // The load-more indicator is stopped before any branch runs, so it never stays spinning.
        this.activity.listView.stopLoadMore();
        if (!this.success) {
            Toast.makeText(this.activity.getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else if (messages.isEmpty()) {
            // An empty page replaces the footer text to mark the end of the data.
            this.activity.listView.setFootTextView("已没有更多数据");
        } else {
            // New entries are appended to the shared list. activity.adapter must already exist, as
            // RefreshMessagesTask creates it.
            this.activity.messages.addAll(messages);
            this.activity.adapter.notifyDataSetChanged();
            System.out.println("更新adapter");
        }
    }

    protected Object doInBackground(Object[] params) {
        return loadMoreMessages(params);
    }

    protected void onPostExecute(Object result) {
        showMoreMessages((List) result);
    }
}
