/*
 * Loads the profile header and the first batch of up to 10 posts for the page user, writing the
 * results straight into MyPageActivity's fields. doInBackground fills the activity's profile
 * fields, the concerned flag and the date cursor, and returns the parsed posts. The success and
 * errorMessage fields carry the outcome to onPostExecute. onPostExecute swaps in a fresh adapter
 * over pageList and wires item and media clicks. The date cursor it leaves behind is the starting
 * point for LoadOlderPagesTask.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.me.model.PageInfoData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadMyPageTask extends AsyncTask<Void, String, List<PageInfoData>> {
    final MyPageActivity activity;
    /**
     * Set only after every post has parsed; read on the UI thread to choose between the toast and
     * the list update.
     */
    private boolean success = false;
    /**
     * Stays at the network-error text unless the server replies with success false, in which case
     * its msg replaces it.
     */
    private String errorMessage = "网络不可用";

    LoadMyPageTask(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<PageInfoData> doInBackground(Void... params) {
        HttpURLConnection conn = null;
        List<PageInfoData> list = new ArrayList<>();
        InputStreamReader in = null;

        try {
            GlobalVariable globalVar = (GlobalVariable) activity.getApplicationContext();
            String tokenKey = globalVar.getTokenKey();
            String myUserID = globalVar.getUserID();
            String token = ApiUtils.makeToken(tokenKey, "Me", "getMyPageInfo");
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=getMyPageInfo&token=" + token + "&userid=" + activity.userId +
                "&myuserid=" + myUserID + "&count=10");
            Log.d("MPA getURL", url.toString().replace("token=" + token, "token=***"));
            conn = (HttpURLConnection) url.openConnection();
            in = new InputStreamReader(conn.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(in);
            StringBuffer strBuffer = new StringBuffer();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }
            JSONObject jsonObject = new JSONObject(strBuffer.toString());

            if (jsonObject.getBoolean("success")) {
                // The data field is passed through ApiUtils.decodeData before it is parsed as a
                // JSON array of posts.
                JSONArray dataArray = new JSONArray(ApiUtils.decodeData(jsonObject.getString("data")));
                activity.nickName = jsonObject.getString("nick_name");
                activity.introduction = jsonObject.getString("introduction");
                activity.backgroundUrl = jsonObject.getString("mypage_attach_url");
                activity.headImageUrl = jsonObject.getString("attach_url");
                activity.concerned = jsonObject.getBoolean("is_concern_user");
                activity.userLevel = jsonObject.getString("user_level");
                // Cleared first so that an empty batch, or a last post with no publish_date,
                // leaves no cursor and the next older-page request is sent without begintime.
                activity.date = null;
                int count = dataArray.length();
                for (int i=0; i < count; i++) {
                    JSONObject data = (JSONObject) dataArray.get(i);
                    PageInfoData pageInfoData = new PageInfoData(data);
                    list.add(pageInfoData);
                    // Only the last post sets the cursor: with 3 posts, i == 2 and that post's
                    // publish_date is parsed into activity.date.
                    if (i == count - 1 && pageInfoData.publish_date != null) {
                        activity.date = activity.fullTimeFormat.parse(pageInfoData.publish_date);
                    }
                }
                success = true;
            } else {
                errorMessage = jsonObject.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<PageInfoData> result) {
        super.onPostExecute(result);
        activity.listView.stopRefresh();
        // The header is added even when loading fails, but only once across refreshes, guarded by
        // loaded.
        if (!activity.loaded) {
            View pageHeader = activity.createHeaderView();
            activity.listView.addHeaderView(pageHeader);
            activity.loaded = true;
        }

        if (!success) {
            Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            activity.pageList.clear();
            activity.pageList.addAll(result);
            // A new adapter is built on each refresh, and its media listener holds this task in
            // order to reach the activity.
            activity.adapter = new MyPageAdapter(activity, activity.pageList);
            activity.adapter.setItemClickListener(activity);
            activity.adapter.setMediaClickListener(new MediaClickListener(this));

            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
