/*
 * Posts a comment in the background and reports the outcome on the UI thread. A replyType of 0
 * comments on the news item newsId; any other value replies to replyCommentId with the target
 * nickname prefixed. The background step returns "true" or a message to toast. On "true", the UI
 * step toasts success, reloads the list with CommentListRefreshTask and calls showHintLayout.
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
import java.net.URLEncoder;

import org.json.JSONObject;

class CommentListSendCommentTask extends AsyncTask<Void, Void, String> {
    final CommentListSendCommentClickListener listener;
    final String content;

    CommentListSendCommentTask(CommentListSendCommentClickListener parent, String comment) {
        this.listener = parent;
        content = comment;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        InputStreamReader isReader = null;
        // Result protocol: the string "true", the server's msg, or the network-unavailable text
        // after any exception.
        String back = "";
        String r;
        StringBuffer respone = null;

        try {
            GlobalVariable gv = (GlobalVariable) listener.activity.getApplicationContext();
            String tk = gv.getTokenKey();
            String uid = gv.getUserID();
            String comt = content;
            URL mUrl;

            if (listener.activity.replyType==0) {
                // Only the comment text is URL-encoded as UTF-8; user id, news id and comment id
                // go into the query as they are.
                comt = URLEncoder.encode(comt, "UTF-8");
                String Token = ApiUtils.makeToken(tk,"News","setNewsComment");
                mUrl = new URL(ApiUtils.getBaseUrl() + "?m=News&act=setNewsComment&token=" +
                        Token + "&userid=" + uid + "&newsid=" + listener.activity.newsId
                        + "&comment=" + comt);
                // the query carries the token, so only host and path are logged
                Log.d("collect", mUrl.getHost() + mUrl.getPath());
            } else {

                // Example: replying to nickname "Li" with "ok" builds the prefix 回复 followed by
                // "Li: ok" before encoding, so the nickname becomes part of the posted text.
                String reply = "回复" + listener.activity.replyNickName + ": " + comt;
                reply = URLEncoder.encode(reply, "UTF-8");
                String Token = ApiUtils.makeToken(tk,"News","setUserComment");
                mUrl = new URL(ApiUtils.getBaseUrl() + "?m=News&act=setUserComment&token=" +
                        Token + "&userid=" + uid + "&commentid="
                        + listener.activity.replyCommentId + "&comment=" + reply);
                Log.d("collect", mUrl.getHost() + mUrl.getPath());
            }

            conn = (HttpURLConnection) mUrl.openConnection();

            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);

            isReader = new InputStreamReader(conn.getInputStream());
            BufferedReader reader = new BufferedReader(isReader);
            respone = new StringBuffer();

            while ((r = reader.readLine()) != null) {
                respone.append(r);
            }
            String dataStr = respone.toString();

            JSONObject dataJson = new JSONObject(dataStr);

            // getString turns the boolean success field into "true" or "false". On "false" the
            // server's msg replaces it, and a missing msg throws into the network-unavailable
            // branch.
            back = dataJson.getString("success");
            if (!back.equals("true")) {
                back = dataJson.getString("msg");
            }
        } catch (Exception e) {
            back = "网络不可用";
            e.printStackTrace();
        } finally {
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

        return back;
    }

    protected void showResult(String what) {
        switch (what) {
            case "true":
                Toast.makeText(listener.activity.getApplicationContext(), "评论发送成功", Toast.LENGTH_SHORT).show();
                // The refresh task is started with a single null argument to reload the comment
                // list after a successful post.
                new CommentListRefreshTask(listener.activity).execute((Void) null);
                listener.activity.showHintLayout();
                break;
            default:
                Toast.makeText(listener.activity.getApplicationContext(), what, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostExecute(String what) {
        showResult(what);
    }
}
