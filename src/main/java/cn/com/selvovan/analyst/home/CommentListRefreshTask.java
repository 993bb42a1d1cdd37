/*
 * Loads the comment list for the activity's news item on a background thread, then swaps it into
 * the activity on the UI thread. doInBackground signs a request with the application's token key
 * and user id, reads the whole reply, decodes its "data" field and splits the entries into this
 * task's rows (top-level comments) and groups (their replies). It also resets earliestDate and
 * lastGroupIndex on the activity and builds a new adapter. onPostExecute always stops the list's
 * refresh indicator, and only on success replaces comments and commentGroups and attaches that
 * adapter.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.home.model.CommentData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentListRefreshTask extends AsyncTask<Void, Integer, Boolean> {

    final CommentListActivity activity;
    /**
     * Top-level comments gathered off the UI thread; they reach activity.comments only after the
     * whole reply has parsed.
     */
    private final ArrayList<CommentData> rows = new ArrayList<CommentData>();
    /**
     * Runs parallel to rows: groups.get(i) holds the replies belonging to rows.get(i).
     */
    private final ArrayList<ArrayList<CommentData>> groups = new ArrayList<ArrayList<CommentData>>();

    CommentListRefreshTask(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... v) {

        HttpURLConnection conn = null;
        InputStreamReader in = null;
        // Stays false unless the reply parses and reports success; every exception in the try also
        // ends as false.
        Boolean result = false;
        try {
            GlobalVariable g = (GlobalVariable)
                    activity.getApplicationContext();
            // The module and action given to makeToken are the same pair sent as m and act in the
            // query string.
            String token = ApiUtils.makeToken(g.getTokenKey(), "News", "getNewsCommentList");
            String userId = g.getUserID();
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=News&act=getNewsCommentList&token="
                    + token + "&newsid=" + activity.newsId + "&userid=" + userId);
            Log.d("getURL", url.toString());

            // 连接到服务器
            conn = (HttpURLConnection) url.openConnection();
            // Five-second connect and read limits; a timeout throws into the catch below and the
            // task returns false.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            in = new InputStreamReader(conn.getInputStream());
            BufferedReader buff = new BufferedReader(in);
            StringBuffer sb = new StringBuffer();
            String line;
            // readLine strips line breaks, so the lines are joined into one string before JSON
            // parsing.
            while ((line = buff.readLine()) != null) {
                sb.append(line);
            }

            String json = sb.toString();
            JSONObject object = new JSONObject(json);
            // getBoolean throws if "success" is absent or not a boolean, which the catch turns
            // into false.
            boolean success = object.getBoolean("success");
            if (success) {
                // 服务器返回正确数据
                JSONArray arr = new JSONArray(ApiUtils.decodeData(object.getString("data")));
                int len = arr.length();
                activity.earliestDate = null;

                // The rows go into comments and commentGroups only in onPostExecute, on the UI thread.
                // lastGroupIndex is the index of the last top-level comment; -1 means none has been
                // seen yet.
                activity.lastGroupIndex = -1;
                // level为0的是主评论，其余回复归入最近一条主评论
                for (int idx = 0; idx < len; idx++) {
                    JSONObject item = (JSONObject) arr.get(idx);
                    CommentData data = activity.parseComment(item);
                    // Example: levels 0,1,1,0,2 give two rows, groups [[r1,r2],[r3]], and
                    // lastGroupIndex ends at 1; a reply that arrives before any level-0 comment is
                    // skipped.
                    if (data.level == 0) {
                        rows.add(data);
                        ArrayList<CommentData> replies = new ArrayList<CommentData>();
                        groups.add(replies);
                        // Keeps lastGroupIndex equal to groups.size() - 1, so the next reply goes
                        // into the newest group.
                        activity.lastGroupIndex++;
                    } else if (activity.lastGroupIndex >= 0) {
                        groups.get(activity.lastGroupIndex).add(data);
                    }
                }

                // The adapter is given the activity's comments list object itself; that list is
                // refilled in place in onPostExecute, so the adapter sees the new rows.
                activity.adapter = new CommentListAdapter(activity, activity.comments, activity);
                result = true;
            } else {
                // 服务器返回错误
                result = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            // Both are null-checked because an exception before they are assigned leaves them
            // null.
            if (conn != null) {
                conn.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Refresh is stopped on both success and failure; on failure the old rows stay.
        activity.listView.stopRefresh();
        if (result) {
            // clear plus addAll keeps the same list objects that the adapter and other listeners
            // hold.
            activity.comments.clear();
            activity.comments.addAll(rows);
            activity.commentGroups.clear();
            activity.commentGroups.addAll(groups);
            activity.listView.setAdapter(activity.adapter);
            // Runs after setAdapter so the freshly attached adapter redraws from the refilled
            // lists.
            activity.adapter.notifyDataSetChanged();
        }
    }

}
