/*
 * Fetches the home message list in the background and shows it in HomeFragment's list once the
 * fetch is done. doInBackground sends a request with a token, reads the whole reply, caches it and
 * decodes its data field into HomeMessageData entries. It also records the last entry's update
 * time on the fragment. onPostExecute then swaps the entries into the fragment's shared list and
 * adapter. The success and errorMessage fields carry the outcome from the background step to the
 * UI step.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.discovery.api.DiscoverCache;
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

public class LoadHomeMessagesTask extends AsyncTask {
    final HomeFragment fragment;
    /**
     * Set only after a reply has been read and parsed as JSON, whether or not the server's own
     * success field was true.
     */
    private boolean success = false;
    private String errorMessage = "网络不可用";

    public LoadHomeMessagesTask(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    protected List<HomeMessageData> loadMessages(Object[] params) {
        HttpURLConnection connection = null;
        List<HomeMessageData> messages = new ArrayList();
        InputStreamReader in = null;
        try {
            // makeToken gets the tokenKey saved in the AnalystUser preferences, plus the same
            // module and action names that appear in the query.
            String api = ApiUtils.makeToken(this.fragment.getActivity().getSharedPreferences("AnalystUser", Context.MODE_PRIVATE).getString("tokenKey", ""), "Discovery", "getHomeMessageList");
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Discovery&act=getHomeMessageList&token=" + api);
            // the token is left out of the log
            Log.d("getHomeMessageList", url.toString().split("&token=")[0]);
            connection = (HttpURLConnection) url.openConnection();
            // Connecting and reading each time out after 5000 ms; a timeout throws and leaves
            // success false.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            in = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(in);
            StringBuffer buffer = new StringBuffer();
            // readLine drops the line breaks, and the lines are joined with no separator before
            // the JSON is parsed.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                buffer.append(line);
            }
            String response = buffer.toString();
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("success")) {
                // The raw reply, still encoded, is cached before decoding, and only when the
                // server reports success.
                DiscoverCache.putCache(this.fragment.context, "HomeFragment", response);
                String decrptedData = ApiUtils.decodeData(json.getString("data"));
                JSONArray entries = new JSONArray(decrptedData);
                int size = entries.length();
                for (int i = 0; i < size; i++) {
                    JSONObject entry = (JSONObject) entries.get(i);
                    HomeMessageData message = new HomeMessageData(entry);
                    messages.add(message);
                    // Only the last entry sets lastUpdateDate: with three entries it comes from
                    // entry 2, and an empty array leaves it unchanged.
                    if (i == size - 1) {
                        this.fragment.lastUpdateDate = this.fragment.fullDateFormat.parse(message.last_update_time);
                    }
                }
            } else {
                this.errorMessage = json.getString("msg");
            }
            this.success = true;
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
        } catch (Exception e2) {
            e2.printStackTrace();
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return messages;
    }

    /**
     * Runs on the UI thread. The refresh indicator is always stopped, and refreshClicked is always
     * reset, whatever the outcome.
     */
    protected void showMessages(List<HomeMessageData> messages) {
        this.fragment.listView.stopRefresh();
        if (!this.success) {
            Toast.makeText(this.fragment.getActivity().getApplicationContext(), this.errorMessage, Toast.LENGTH_SHORT).show();
        } else if (!messages.isEmpty()) {
            // The confirmation toast appears only when refreshClicked is set.
            if (this.fragment.refreshClicked) {
                Toast.makeText(this.fragment.getActivity().getApplicationContext(), "刷新成功", Toast.LENGTH_SHORT).show();
            }
            // The fragment's list is refilled in place because the adapter holds that same list.
            // The adapter is created once and then reused.
            this.fragment.messages.clear();
            this.fragment.messages.addAll(messages);
            if (this.fragment.adapter == null) {
                this.fragment.adapter = new HomeFragmentMessageAdapter(this.fragment, this.fragment.messages, this.fragment.context);
            }
            this.fragment.listView.setAdapter(this.fragment.adapter);
            this.fragment.adapter.notifyDataSetChanged();
        }
        this.fragment.refreshClicked = false;
    }

    protected Object doInBackground(Object[] params) {
        return loadMessages(params);
    }

    /**
     * The raw AsyncTask hands the loadMessages result back as Object, so it is cast here.
     */
    protected void onPostExecute(Object result) {
        showMessages((List) result);
    }
}
