/*
 * Reloads the first page of comments aimed at the user and replaces the fragment's list with it.
 * The background step sends the token and user id, caches the raw response, and parses rows into a
 * private buffer. It also resets the shared lastCommentTime cursor used by AtMeLoadMoreTask and
 * builds a fresh adapter. The UI step stops the refresh spinner and, only when the result is
 * "true", swaps the rows in and attaches the adapter.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.discovery.api.DiscoverCache;
import cn.com.selvovan.analyst.home.model.AtMeData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AtMeRefreshTask extends AsyncTask<Void, String, String> {

    final AtMeFragment fragment;
    /**
     * Rows collect here off the UI thread. This task touches the shared atMeDataList only in
     * showLoadResult.
     */
    private final ArrayList<AtMeData> rows = new ArrayList<AtMeData>();
    AtMeRefreshTask(AtMeFragment self) {
        fragment = self;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        InputStreamReader isReader = null;
        // Result protocol: "true" on success, the server's msg when success is false, or the
        // network-unavailable text after any exception.
        String msg= "true";
        String r;
        StringBuffer respone = null;

        try {

            GlobalVariable gv = (GlobalVariable) fragment.getActivity().getApplicationContext();
            String uid = gv.getUserID();
            String Token = ApiUtils.makeToken(gv.getTokenKey(),"Me","getCommentAtMe");
            String mUrl = ApiUtils.getBaseUrl() + "?m=Me&act=getCommentAtMe&token=" +
                    Token + "&userid=" + uid;
            URL url = new URL(mUrl);
            // the query carries the token, so only host and path are logged
            Log.d("getCommentAtMe", url.getHost() + url.getPath());
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            isReader = new InputStreamReader(conn.getInputStream());
            BufferedReader reader = new BufferedReader(isReader);
            respone = new StringBuffer();
            while ((r = reader.readLine()) != null) {
                respone.append(r);
            }
            String dataStr = respone.toString();

            JSONObject dataJson = new JSONObject(dataStr);

            if (dataJson.getBoolean("success")) {
                // The raw response is cached before the data field is decoded, so the cache is
                // updated even if decoding or row parsing then throws.
                DiscoverCache.putCache(fragment.context, "AtMeFragment", dataStr);
                JSONArray msgList = new JSONArray(ApiUtils.decodeData(dataJson.getString("data")));
                // The cursor is reset before the rebuild, so the next load-more starts again after
                // this fresh page; the rows replace the list in onPostExecute, on the UI thread.
                fragment.lastCommentTime = null;
                int len = msgList.length();

                for (int i = 0; i < len; i++) {

                    JSONObject user = (JSONObject) msgList.get(i);
                    AtMeData d = new AtMeData(user);
                    rows.add(d);
                    if (i == len - 1) {
                        fragment.lastCommentTime = d.comment_time;
                    }
                }

                // The new adapter wraps the same atMeDataList that showLoadResult refills, so it
                // shows the new rows once notified.
                fragment.adapter = new AtMeAdapter(fragment, fragment.atMeDataList, fragment.getActivity());

            } else {
                msg = dataJson.getString("msg");
            }
        }
        catch (Exception e) {
            msg = "网络不可用";
            e.printStackTrace();
        }
        finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (isReader != null) {
                try {
                    isReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return msg;
    }

    protected void showLoadResult(String msg) {
        super.onPostExecute(msg);
        fragment.listView.stopRefresh();
        // Any other result only stops the spinner: the old rows stay and no message is shown.
        if(msg.equals("true")){
            fragment.atMeDataList.clear();
            fragment.atMeDataList.addAll(rows);
            fragment.listView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPostExecute(String msg) {
        showLoadResult(msg);
    }
}
