/*
 * Sends a like for one reply to the server in the background and reports the outcome on the UI
 * thread. doInBackground returns the string "true" on success, the server's "msg" on refusal, or a
 * fixed network-error text on any exception. onPostExecute switches on that string: on success it
 * updates the reply in commentGroups and the count view, otherwise it unchecks the box and shows
 * the text as a toast.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Same request and reply handling as CommentListThumbsUpTask, but the result is written into commentGroups at
 * the listener's group and child position.
 */
class CommentListSubThumbsUpTask extends AsyncTask<Void, Integer, String> {
    /**
     * Supplies the reply's ids, its group and child positions, and the box and count view to
     * update.
     */
    final CommentListSubThumbsUpClickListener listener;

    CommentListSubThumbsUpTask(CommentListSubThumbsUpClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... v) {
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        try {
            // commentid is the reply's id and targetuserid is its author, while userid is the
            // logged-in user taken from the application object.
            String commentId = listener.data.commentID;
            String userId = listener.data.userID;

            GlobalVariable g = (GlobalVariable)
                    listener.adapter.activity.getApplicationContext();
            String loginUserId = g.getUserID();
            String token = ApiUtils.makeToken(g.getTokenKey(), "News", "setCommentThumbsUp");
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=News&act=setCommentThumbsUp&token="
                    + token + "&newsid=" + listener.adapter.activity.newsId
                    + "&userid=" + loginUserId + "&commentid=" + commentId
                    + "&targetuserid=" + userId);

            Log.d("comment", url.toString());

            conn = (HttpURLConnection) url.openConnection();
            // Five-second limits; a timeout or any other failure returns the fixed network-error
            // text from the catch.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            in = new InputStreamReader(conn.getInputStream());
            BufferedReader buff = new BufferedReader(in);
            StringBuffer sb = new StringBuffer();
            String line;
            while((line= buff.readLine())!=null){
                sb.append(line);
            }

            String json = sb.toString();

            // json的解析类对象
            JSONObject object = new JSONObject(json);
            // getString turns a JSON boolean into text, so either true or "true" counts as
            // success.
            String flag = object.getString("success");
            if (flag.equals("true")) {
                return "true";
            } else {
                // If "msg" is missing, getString throws and the catch returns the network-error
                // text instead.
                return object.getString("msg");
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "网络不可用";
        } finally {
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
    }

    @Override
    protected void onPostExecute(String result) {
        switch (result) {
            case "true":
                Toast.makeText(listener.adapter.activity.getApplicationContext(), "点赞成功", Toast.LENGTH_SHORT).show();
                // The count is raised locally and not fetched again. For example, 4 becomes 5, and
                // the view then shows "5".
                listener.adapter.activity.commentGroups.get(listener.groupPosition)
                        .get(listener.childPosition).thumbsUpCount += 1;
                listener.adapter.activity.commentGroups.get(listener.groupPosition)
                        .get(listener.childPosition).thumbsUpByMe = true;
                listener.textView.setText("" + listener.adapter.activity.commentGroups.get(listener.groupPosition)
                        .get(listener.childPosition).thumbsUpCount);
                // Disabling the box stops any further like on this reply after a success.
                listener.checkBox.setEnabled(false);
                break;
            default:
                // Undoes the check the tap made, so the box again matches the reply's unliked
                // state.
                listener.checkBox.setChecked(false);
                Toast.makeText(listener.adapter.activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
