/*
 * Reloads the comment-to-me list from the start on a background thread, sending the user id
 * instead of a begintime. Parsed rows are collected into a private list, and a new adapter over
 * the fragment's items is prepared. Only onPostExecute, on the main thread, swaps the fragment's
 * items for those rows, attaches that adapter and ends the header's refreshing state.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentToMeRefreshTask extends AsyncTask<Void, Void, Boolean> {

    final CommentToMeFragment fragment;
    /**
     * Filled by doInBackground and read by onPostExecute. An AsyncTask instance executes only
     * once, so the list holds only this refresh's rows.
     */
    private final ArrayList<CommentToMeItem> rows = new ArrayList<CommentToMeItem>();

    CommentToMeRefreshTask(CommentToMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean success = false;
        HttpURLConnection connection = null;
        InputStreamReader inReader = null;

        try {
            String key = ((GlobalVariable) fragment.getActivity().getApplicationContext()).getTokenKey();
            String token = ApiUtils.makeToken(key, "Me", "getCommentToMe");
            String userid = ((GlobalVariable) fragment.getActivity().getApplicationContext()).getUserID();
            // Unlike the load task, this URL carries no begintime and is not space-encoded.
            String urlStr = ApiUtils.getBaseUrl() + "?m=Me&act=getCommentToMe&token=" + token + "&userid=" + userid;
            URL url = new URL(urlStr);
            Log.d("getCommentToMe", url.toString());
            connection = (HttpURLConnection) url.openConnection();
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
            // A false success flag skips parsing and is returned as is, so onPostExecute leaves
            // the list untouched.
            success = newsObj.getBoolean("success");
            if (success) {
                JSONArray dataArray = new JSONArray(ApiUtils.decodeData(newsObj.getString("data")));

                // The items are replaced only in onPostExecute after a successful response, so a
                // failed refresh keeps the old items on screen.
                // Resetting earliestDate makes the next load-more request start again without a
                // begintime.
                fragment.earliestDate = null;

                int len = dataArray.length();

                for (int i = 0; i < len; i++) {
                    JSONObject newsChildObj = (JSONObject) dataArray.get(i);
                    rows.add(fragment.parseMessage(newsChildObj));
                }

                // The adapter wraps fragment.items itself, so the clear and addAll in
                // onPostExecute decide what it displays.
                fragment.adapter = new CommentToMeAdapter(fragment, fragment.items, fragment.getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a 5-second timeout or one unparsable entry, is reported as
            // false, and the collected rows are never shown.
            success = false;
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

        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // The header's refreshing state ends on failure too; the old items then stay.
        if (success) {
            fragment.items.clear();
            fragment.items.addAll(rows);
            // The list view gets the adapter built in doInBackground, replacing whichever one it
            // had.
            fragment.listView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.listView.stopRefresh();
    }
}
