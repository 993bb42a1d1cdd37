/*
 * Reloads the first page of one futures type's messages for HomeMessageActivity and replaces the
 * list with it. The background step requests the list filtered by the activity's futureType, with
 * no begintime, and decodes the data field into HomeMessageData entries. It stores the last
 * entry's last_update_time as lastUpdateTime, which LoadMoreMessagesTask then sends as its paging
 * cursor. The UI step stops the refresh indicator and either shows an error toast or swaps the
 * entries into the activity's shared list and adapter.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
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

public class RefreshMessagesTask extends AsyncTask {
    final HomeMessageActivity activity;
    /**
     * Set once a reply has been read and parsed, whatever the server's success field says.
     * errorMessage keeps its default text unless a msg is read.
     */
    private boolean success = false;
    private String errorMessage = "网络不可用";

    public RefreshMessagesTask(HomeMessageActivity homeMessageActivity) {
        this.activity = homeMessageActivity;
    }

    protected List<HomeMessageData> loadMessages(Object[] params) {
        HttpURLConnection connection = null;
        InputStreamReader inputStreamReader = null;
        List<HomeMessageData> messages = new ArrayList();
        try {
            String api = ApiUtils.makeToken(this.activity.getSharedPreferences("AnalystUser", Context.MODE_PRIVATE).getString("tokenKey", ""), "Discovery", "getHomeMessageList");
            // The type is URL-encoded as UTF-8, so a space in it becomes + and other non-ASCII
            // text is percent-encoded. Unlike LoadMoreMessagesTask, this request sends no
            // begintime.
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Discovery&act=getHomeMessageList&token=" + api + "&futurestype=" + URLEncoder.encode(this.activity.futureType, "UTF-8"));
            // the token is left out of the log
            Log.d("getHomeMessageList", url.toString().split("&token=")[0]);
            connection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 5000 ms; hitting either throws and leaves success false.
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
            String result = stringBuffer.toString();
            JSONObject resultJsonObject = new JSONObject(result);
            if (resultJsonObject.getBoolean("success")) {
                JSONArray dataJson = new JSONArray(ApiUtils.decodeData(resultJsonObject.getString("data")));
                int n = dataJson.length();
                for (int i = 0; i < n; i++) {
                    JSONObject jsonObject = (JSONObject) dataJson.get(i);
                    HomeMessageData item = new HomeMessageData(jsonObject);
                    messages.add(item);
                    // lastUpdateTime is kept as the raw string from the entry, unparsed, so
                    // LoadMoreMessagesTask can send it back unchanged. An empty page leaves the
                    // previous cursor in place.
                    if (i == n - 1) {
                        this.activity.lastUpdateTime = item.last_update_time;
                    }
                }
            } else {
                this.errorMessage = resultJsonObject.getString("msg");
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

    protected void showMessages(List<HomeMessageData> messages) {
        this.activity.listView.stopRefresh();
        if (!this.success) {
            Toast.makeText(this.activity.getApplicationContext(), this.errorMessage, Toast.LENGTH_SHORT).show();
        } else if (!messages.isEmpty()) {
            // The list is refilled in place because the adapter holds the same list object. The
            // adapter is built once, with the activity passed as both owner and context.
            this.activity.messages.clear();
            this.activity.messages.addAll(messages);
            if (this.activity.adapter == null) {
                this.activity.adapter = new HomeMessageAdapter(this.activity, this.activity.messages, this.activity);
            }
            this.activity.listView.setAdapter(this.activity.adapter);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    protected Object doInBackground(Object[] params) {
        return loadMessages(params);
    }

    protected void onPostExecute(Object result) {
        showMessages((List) result);
    }
}
