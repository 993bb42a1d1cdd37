/*
 * Sends a like for one top-level comment and shows the outcome. The background step signs a
 * setCommentThumbsUp request with the comment's id and author and the logged-in user. It returns
 * "true", the server's "msg", or a fixed network-error text. On the UI thread a success raises the
 * comment's count in activity.comments at holder.position, marks it liked, updates tvLikeCount and
 * disables chkLike; any other result unchecks chkLike and toasts the text.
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
 * 异步评论点赞
 */
class CommentListThumbsUpTask extends AsyncTask<Void, Integer, String> {

    /**
     * Carries the comment, its list position and the like box and count view used in
     * onPostExecute.
     */
    final CommentListThumbsUpClickListener holder;

    CommentListThumbsUpTask(CommentListThumbsUpClickListener holder) {
        this.holder = holder;
    }

    @Override
    protected String doInBackground(Void... v) {
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        try {
            // The comment's author id is sent as targetuserid, separate from the logged-in userid.
            String commentId = holder.comment.commentID;
            String userId = holder.comment.userID;

            GlobalVariable g = (GlobalVariable)
                    holder.adapter.activity.getApplicationContext();
            String loginUserId = g.getUserID();
            String token = ApiUtils.makeToken(g.getTokenKey(), "News", "setCommentThumbsUp");
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=News&act=setCommentThumbsUp&token="
                    + token + "&newsid=" + holder.adapter.activity.newsId
                    + "&userid=" + loginUserId + "&commentid=" + commentId
                    + "&targetuserid=" + userId);

            Log.d("comment", url.toString());

            conn = (HttpURLConnection) url.openConnection();
            // Five-second limits; any exception ends in the catch, which returns the network-error
            // text.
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
            // A boolean true in the JSON reads back as "true" through getString, so both forms
            // match.
            String flag = object.getString("success");
            if (flag.equals("true")) {
                return "true";
            } else {
                // A missing "msg" makes getString throw, which also leads to the network-error
                // text.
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
                Toast.makeText(holder.adapter.activity.getApplicationContext(), "点赞成功", Toast.LENGTH_SHORT).show();
                // Raised locally by one (e.g. 7 becomes 7 + 1 = 8, shown as "8") rather than
                // reloaded from the server.
                holder.adapter.activity.comments.get(holder.position).thumbsUpCount += 1;
                holder.adapter.activity.comments.get(holder.position).thumbsUpByMe = true;
                holder.tvLikeCount.setText("" + holder.adapter.activity.comments.get(holder.position).thumbsUpCount);
                // No second like is possible once the server has accepted one.
                holder.chkLike.setEnabled(false);
                break;
            default:
                // Reverts the check made by the tap, since the like was not recorded.
                holder.chkLike.setChecked(false);
                Toast.makeText(holder.adapter.activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
