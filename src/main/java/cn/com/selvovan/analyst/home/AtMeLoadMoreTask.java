/*
 * Fetches the next page of comments aimed at the user and appends it to the fragment's list. The
 * background step sends the fragment's lastCommentTime as begintime and moves that cursor to the
 * last row received. The UI step stops the load-more spinner, then adds the rows, shows the
 * no-more-data footer, or toasts a network message. The cursor is shared with AtMeRefreshTask,
 * which resets it.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.home.model.AtMeData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AtMeLoadMoreTask extends AsyncTask<Void, String, List<AtMeData>> {

    final AtMeFragment fragment;
    /**
     * Set only after the response was read and parsed. It stays false on any exception, and
     * showComments then drops whatever rows were collected.
     */
    private boolean  succeeded = false;

    AtMeLoadMoreTask(AtMeFragment self) {
        fragment = self;
    }
    @Override
    protected List<AtMeData> doInBackground(Void... params) {
        HttpURLConnection conn = null;
        InputStreamReader isReader = null;
        List<AtMeData> newDataList = new ArrayList<>();
        try {
            String r;
            StringBuffer respone = null;
            try {
                String Token   = ApiUtils.makeToken(((GlobalVariable) fragment.getActivity()
                        .getApplicationContext()).getTokenKey(),"Me","getCommentAtMe");
                String begintime = "";

                // With no cursor yet, the request carries no begintime parameter.
                if (fragment.lastCommentTime != null) {
                    begintime = "&begintime=" + fragment.lastCommentTime;
                }

                String mUrl = ApiUtils.getBaseUrl() + "?m=Me&act=getCommentAtMe&token="
                        +Token+begintime;
                // Spaces anywhere in the URL, such as inside the cursor value, are percent-encoded
                // so the URL stays valid.
                mUrl = mUrl.replace(" ","%20");
                conn = (HttpURLConnection)new URL(mUrl).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                isReader = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(isReader);
                respone = new StringBuffer();
                while((r = reader.readLine()) != null){
                    respone.append(r);
                }
                String dataStr = respone.toString();

                JSONObject dataJson = new JSONObject(dataStr);

                // A false success flag still leads to succeeded being true with an empty list, so
                // the UI shows the no-more-data footer rather than the network toast.
                if (dataJson.getBoolean("success")) {

                    JSONArray msgList = new JSONArray(ApiUtils.decodeData(dataJson.getString("data")));
                    int len = msgList.length();

                    for (int i = 0; i < len; i++) {

                        JSONObject user = (JSONObject) msgList.get(i);
                        AtMeData d;

                        d = new AtMeData(user);
                        newDataList.add(d);

                        // The cursor moves only at the page's last row. An empty page leaves it
                        // unchanged, so the next request repeats the same begintime.
                        if (i == len - 1) {
                            fragment.lastCommentTime = d.comment_time;
                        }
                    }
                }
                succeeded = true;

            } //try
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if(conn != null){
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
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  newDataList;
    }

    //把载入的新评论json数据添加到评论列表，并更新界面
    protected void showComments(List<AtMeData> newDataList){
        // Runs on the UI thread. stopLoadMore comes first so the spinner ends on every outcome.
        super.onPostExecute(newDataList);
        fragment.listView.stopLoadMore();
        if (!succeeded) {
            Toast.makeText(fragment.listView.getContext().getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            if (!newDataList.isEmpty()) {

                fragment.atMeDataList.addAll(newDataList);
                System.out.println("更新adapter");
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.listView.setFootTextView("已没有更多数据");
            }
        }

    }

    protected void showMessage(String... values) {
        // Toasts the first progress value, so any publishProgress call must pass at least one
        // string.
        Toast.makeText(fragment.getActivity(), values[0], Toast.LENGTH_SHORT).show();
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(List<AtMeData> newDataList) {
        showComments(newDataList);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showMessage(values);
    }
}
