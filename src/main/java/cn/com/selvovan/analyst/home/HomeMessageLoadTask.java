/*
 * Fetches the next page of the home message feed on a background thread and appends it to the
 * fragment's messages. The token is made from the tokenKey stored in the AnalystUser preferences,
 * and the fragment's lastUpdateDate, when set, is sent as begintime. After each non-empty page
 * that date moves to the last entry's last_update_time, so successive calls page forward.
 * onPostExecute ends load-more and then warns, marks the end of data, or appends and refreshes the
 * adapter.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.home.model.HomeMessageData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeMessageLoadTask extends AsyncTask<Void, String, List<HomeMessageData>> {

    final HomeFragment fragment;
    /**
     * Set only once the whole response is parsed. onPostExecute, which runs on the main thread
     * after doInBackground, reads it to tell a failure from an empty page.
     */
    private boolean succeeded = false;

    HomeMessageLoadTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<HomeMessageData> doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStreamReader inReader = null;
        List<HomeMessageData> messages = new ArrayList<>();

        try {
            try {
                SharedPreferences perferences = fragment.getActivity().getSharedPreferences("AnalystUser", Context.MODE_PRIVATE);
                String key = perferences.getString("tokenKey", "");

                String token = ApiUtils.makeToken(key, "Discovery", "getHomeMessageList");
                String Begintime = "";
                if (fragment.lastUpdateDate != null) {
                    Begintime = "&begintime=" + fragment.fullDateFormat.format(fragment.lastUpdateDate);
                }

                String urlStr = ApiUtils.getBaseUrl() + "?m=Discovery&act=getHomeMessageList&token=" + token + Begintime;
                // The formatted date may contain spaces, which are not legal in a URL, so they are
                // encoded as %20.
                urlStr = urlStr.replace(" ", "%20");
                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(5000);
                // A connect or read taking over 5 seconds throws, is caught below and leaves
                // succeeded false.
                connection.setReadTimeout(5000);

                inReader = new InputStreamReader(connection.getInputStream());
                BufferedReader bufReader = new BufferedReader(inReader);
                StringBuffer sb = new StringBuffer();

                String line = null;
                while ((line = bufReader.readLine()) != null) {
                    sb.append(line);
                }
                String dataString = sb.toString();

                JSONObject newsObj = new JSONObject(dataString);
                boolean success = newsObj.getBoolean("success");
                // With success false the page is empty but still counts as succeeded, so the
                // end-of-data footer is shown.
                if (success) {
                    JSONArray dataArray = new JSONArray(ApiUtils.decodeData(newsObj.getString("data")));
                    int len = dataArray.length();

                    for (int i = 0; i < len; i++) {
                        JSONObject newsChildObj = (JSONObject) dataArray.get(i);
                        HomeMessageData data = new HomeMessageData(newsChildObj);
                        messages.add(data);

                        // The cursor is taken from the last entry only, after that entry has been
                        // built. With 3 entries it becomes the time of entry index 2. An empty
                        // page leaves it unchanged, and a failed parse throws before the
                        // assignment, so the old cursor is kept.
                        if (i == len - 1) {
                            fragment.lastUpdateDate = fragment.fullDateFormat.parse(data.last_update_time);
                        }
                    }
                }

                succeeded = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != connection) {
                    connection.disconnect();
                }
                if (null != inReader) {
                    try {
                        inReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // only a failure while releasing the connection reaches here
            publishProgress("获取新闻列表失败,请稍后再试。。。");
            e.printStackTrace();
        }

        return messages;
    }

    @Override
    protected void onPostExecute(List<HomeMessageData> messages) {
        super.onPostExecute(messages);
        // Called first so the footer leaves its loading state whichever branch follows.
        fragment.listView.stopLoadMore();
        if (!succeeded) {
            Toast.makeText(fragment.listView.getContext().getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else if (messages.isEmpty()) {
            fragment.listView.setFootTextView("已没有更多数据");
        } else {
            fragment.messages.addAll(messages);
            fragment.adapter.notifyDataSetChanged();
            System.out.println("更新adapter");
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        Toast.makeText(fragment.getActivity(), values[0], Toast.LENGTH_SHORT).show();
        super.onProgressUpdate(values);
    }
}
