/*
 * Fetches the next page of comments addressed to the user on a background thread and appends it to
 * the fragment's items. The request carries a token made from the application's token key, plus
 * the fragment's earliestDate as begintime when one is set. The fragment's parseMessage turns each
 * entry into an item. onPostExecute then ends the list's load-more state and either warns, marks
 * the end of data, or appends and refreshes the adapter.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentToMeLoadTask extends AsyncTask<Void, String, List<CommentToMeItem>> {

    final CommentToMeFragment fragment;
    /**
     * Set only after the whole response has been read and parsed. onPostExecute runs on the main
     * thread after doInBackground and reads it to tell a failure from an empty page.
     */
    private boolean loaded = false;

    CommentToMeLoadTask(CommentToMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<CommentToMeItem> doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStreamReader inReader = null;
        List<CommentToMeItem> comments = new ArrayList<>();

        try {
            try {
                String key = ((GlobalVariable) fragment.getActivity().getApplicationContext()).getTokenKey();
                String token = ApiUtils.makeToken(key, "Me", "getCommentToMe");
                String Begintime = "";
                if (fragment.earliestDate != null) {
                    Begintime = "&begintime=" + fragment.fullDateFormat.format(fragment.earliestDate);
                }
                String urlStr = ApiUtils.getBaseUrl() + "?m=Me&act=getCommentToMe&token=" + token + Begintime;
                // The formatted date may contain spaces, which are not legal in a URL, so they are
                // encoded as %20.
                urlStr = urlStr.replace(" ", "%20");

                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                // Connect and read each give up after 5 seconds, and the timeout is caught below
                // with loaded left false.
                connection.setConnectTimeout(5000);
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
                // A response with success false still counts as loaded with no rows, so the user
                // sees the end-of-data footer rather than the network toast.
                if (success) {
                    JSONArray dataArray = new JSONArray(ApiUtils.decodeData(newsObj.getString("data")));
                    int len = dataArray.length();

                    for (int i = 0; i < len; i++) {
                        JSONObject msgObj = (JSONObject) dataArray.get(i);
                        // If one entry fails to parse, the loop stops and loaded stays false, so
                        // onPostExecute discards the entries already collected. For example, a
                        // failure at entry 3 of 5 shows the network toast and appends nothing.
                        CommentToMeItem message = fragment.parseMessage(msgObj);

                        comments.add(message);
                    }
                }

                loaded = true;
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

        return comments;
    }

    @Override
    protected void onPostExecute(List<CommentToMeItem> comments) {
        super.onPostExecute(comments);
        // Called first so the footer leaves its loading state whichever branch follows.
        fragment.listView.stopLoadMore();
        if (!loaded) {
            Toast.makeText(fragment.listView.getContext().getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else if (comments.isEmpty()) {
            fragment.listView.setFootTextView("已没有更多数据");
        } else {
            fragment.items.addAll(comments);
            System.out.println("更新adapter");
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        Toast.makeText(fragment.getActivity(), values[0], Toast.LENGTH_SHORT).show();
        super.onProgressUpdate(values);
    }
}
