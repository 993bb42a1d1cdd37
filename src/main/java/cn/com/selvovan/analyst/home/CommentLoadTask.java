/*
 * Fetches one page of a news item's comments from the getNewsCommentList action and merges it into
 * the activity's list. doInBackground builds a tokenised URL, adds begintime from
 * activity.earliestDate once that is set, then reads and decodes the reply. It sorts the rows into
 * the returned top-level list and the groups field, and onPostExecute uses those results and flags
 * on the UI thread. The fields are never reset, so each load needs a new task, as AsyncTask also
 * requires.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.home.model.CommentData;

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
 * Loads one page of comments for activity.newsId on a background thread. Top-level comments and
 * their replies are appended to activity.comments and activity.commentGroups in onPostExecute, on
 * the UI thread.
 */
class CommentLoadTask extends AsyncTask<Void, String, List<CommentData>> {

    final CommentListActivity activity;
    /**
     * True once the reply parsed, even when its success flag was false; any failure leaves it
     * false, and onPostExecute then shows a network error toast.
     */
    private boolean loadSucceeded = false;
    /**
     * Set when any top-level comment or reply from the page was kept.
     */
    private boolean addedRows = false;
    /**
     * One reply list per top-level comment, in the same order as the returned list, so
     * result.get(i) pairs with groups.get(i).
     */
    private final ArrayList<ArrayList<CommentData>> groups = new ArrayList<ArrayList<CommentData>>();

    CommentLoadTask(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CommentData> doInBackground(Void... params) {
        HttpURLConnection hurlc = null;
        InputStreamReader reader = null;
        List<CommentData> list = new ArrayList<>();
        try {
            try {
                GlobalVariable global = (GlobalVariable)(activity.getApplicationContext());
                String api = "News";
                String func = "getNewsCommentList";
                String tokenKey = global.getTokenKey();
                // The token is derived for each request from the stored key and the api and
                // function names.
                tokenKey = ApiUtils.makeToken(tokenKey, api, func);
                String userID = global.getUserID();

                String earliestDateStr = "";
                // Without an earliest date the URL carries no begintime parameter at all.
                if (activity.earliestDate != null) {
                    earliestDateStr = "&begintime="+activity.fullDateFormat.format(activity.earliestDate);
                }

                String strURL = ApiUtils.getBaseUrl() + "?m=" + api + "&act=" + func +
                        "&newsid=" + activity.newsId + "&userid=" + userID + "&token=" + tokenKey
                        + earliestDateStr;
                // Only spaces are escaped; other characters go into the URL unchanged.
                strURL = strURL.replace(" ", "%20");

                URL url = new URL(strURL);
                // the token is kept out of the log
                Log.d("CTM", strURL.replace("&token=" + tokenKey, "&token=***"));
                hurlc = (HttpURLConnection) url.openConnection();
                // Five-second connect and read timeouts; a timeout throws into the catch below and
                // leaves loadSucceeded false.
                hurlc.setConnectTimeout(5000);
                hurlc.setReadTimeout(5000);
                reader = new InputStreamReader(hurlc.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuffer result = new StringBuffer();
                String line = null;
                // Lines are joined without separators; JSON parsing does not need them.
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line);
                }

                String tmp = result.toString();
                JSONObject jo = new JSONObject(tmp);
                // A reply whose success is false adds nothing but still counts as loaded, so the
                // footer then reads no more data.
                boolean success = jo.getBoolean("success");
                if (success) {
                    tmp = jo.getString("data");
                    // The data field arrives encoded; decodeData turns it into JSON array text.
                    tmp = ApiUtils.decodeData(tmp);
                    JSONArray ja = new JSONArray(tmp);
                    int jaLen = ja.length();
                    for (int i = 0; i < jaLen; i++) {
                        jo = (JSONObject) ja.get(i);
                        CommentData d = activity.parseComment(jo);
                        // Level 0 starts a new group. Replies attach to the page's latest group, so
                        // replies must follow their parent in the array. A reply seen before any
                        // parent of this page is dropped.
                        if (d.level == 0) {
                            list.add(d);
                            groups.add(new ArrayList<CommentData>());
                            // lastGroupIndex is bumped here on the background thread, once per
                            // top-level comment.
                            activity.lastGroupIndex++;
                            addedRows = true;
                        } else if (!groups.isEmpty()) { //子评论
                            groups.get(groups.size() - 1).add(d);
                            addedRows = true;
                        }
                    }
                }
                loadSucceeded = true;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, releasing the connection and the reader.
                if (hurlc != null) {
                    hurlc.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            publishProgress("获取新闻列表失败,请稍后再试。。。");
            e.printStackTrace();
        }

        // The page's top-level comments; their groups are in groups.
        return list;
    }

    @Override
    protected void onPostExecute(List<CommentData> result) {
        super.onPostExecute(result);

        // Stopped on every outcome, before the failure check.
        activity.listView.stopLoadMore();

        if ( !loadSucceeded) {
            Toast.makeText(activity.getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        // The footer reads "no more data" only when the page added no comment.
        if ( (result.isEmpty()) && ( !addedRows) ) { //列表已经全部加载完成
            activity.listView.setFootTextView("已没有更多数据");
        } else {
            activity.listView.setFootTextView("加载更多");
            // Both lists are appended together on the UI thread, keeping the i-th added comment
            // paired with the i-th added group.
            activity.comments.addAll(result);
            activity.commentGroups.addAll(groups);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
