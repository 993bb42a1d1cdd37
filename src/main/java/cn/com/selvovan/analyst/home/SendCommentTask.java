/*
 * Sends a comment off the UI thread and updates the comment counter on success. postComment picks
 * the request from activity.replyMode: a setNewsComment query for the news itself, or, when the
 * mode equals modeReply, a setUserComment query aimed at replyCommentId. The reply is reduced to
 * "true", the server's msg, or a fixed error text. showCommentResult shows that string, and raises
 * the count and hides the input only on "true".
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import cn.com.selvovan.analyst.ApiUtils;

/**
 * Posts a comment, or in reply mode a reply to the chosen comment, as a GET query. The text is the
 * only value that is URL-encoded.
 */
class SendCommentTask extends AsyncTask<Void, Void, String> {
    final SendCommentClickListener owner;
    final String content;

    SendCommentTask(SendCommentClickListener owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    @SuppressWarnings("ThrowFromFinallyBlock")
    protected String postComment(Void... voids) {
        HttpURLConnection myURLConnection = null;
        InputStreamReader reader = null;
        String resultData = "";
        try {
            String linkUrl = ApiUtils.getBaseUrl();
            String tmpStr = "m=News&act=setNewsComment";
            // This token uses the setNewsComment action, the same as the query, so reply mode
            // builds a second token for setUserComment.
            String token = ApiUtils.makeToken(owner.activity.app.getTokenKey(), "News", "setNewsComment");
            String userId = owner.activity.app.getUserID();

            String commentEncoded = URLEncoder.encode(content, "UTF-8");

            // Sends 1 or 0 from the activity's forward-to-my-page setting. The reply query does
            // not carry this value.
            String forwardToMyPage = owner.activity.isForwardToMyPage() ? "1" : "0";

            linkUrl += "?" + tmpStr + "&token=" + token + "&userid=" + userId + "&newsid=" + owner.activity.newsId + "&comment=" + commentEncoded + "&forwardmypage=" + forwardToMyPage;
            // A reply goes to the chosen comment as "回复<nick>: <text>", as the full comment list sends it.
            if (owner.activity.replyMode == owner.activity.modeReply) {
                String reply = URLEncoder.encode("回复" + owner.activity.replyNickName + ": " + content, "UTF-8");
                token = ApiUtils.makeToken(owner.activity.app.getTokenKey(), "News", "setUserComment");
                // This replaces the whole news-comment URL built above, so in reply mode newsid
                // and forwardmypage are not sent.
                linkUrl = ApiUtils.getBaseUrl() + "?m=News&act=setUserComment&token=" + token + "&userid=" + userId
                        + "&commentid=" + owner.activity.replyCommentId + "&comment=" + reply;
            }

            URL url = new URL(linkUrl);
            Log.d("NewsDetail", url.toString());
            myURLConnection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 5000 ms. Hitting either one ends in the catch and returns the
            // fixed error text.
            myURLConnection.setReadTimeout(5000);
            myURLConnection.setConnectTimeout(5000);

            reader = new InputStreamReader(myURLConnection.getInputStream());

            BufferedReader responseReader = new BufferedReader(reader);
            StringBuffer responseData = new StringBuffer();
            String s;
            while ((s = responseReader.readLine()) != null) {
                responseData.append(s);
            }
            resultData = responseData.toString();
            // A reply that is not JSON, has no success key, or has no msg on failure throws, and
            // also returns the fixed error text.
            JSONObject jsonObj = new JSONObject(resultData);
            String isSave = jsonObj.getString("success");
            if (isSave.equals("true")) {
                return isSave;
            } else {
                return jsonObj.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "网络不可用";
        } finally {
            if (myURLConnection != null) {
                myURLConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected void showCommentResult(String result) {
        switch (result) {
            case "true":
                Toast.makeText(owner.activity.getApplicationContext(), "评论发送成功", Toast.LENGTH_SHORT).show();
                // commentCount is the comment total. For example, 4 becomes 5 and the
                // counter reads "5评论".
                owner.activity.commentCount += 1;
                owner.activity.commentCountView.setText(owner.activity.commentCount + "评论");
                // The input is hidden only on success, so after a failure it stays open.
                owner.activity.hideCommentInput();
                break;
            default:
                Toast.makeText(owner.activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return postComment(voids);
    }

    @Override
    protected void onPostExecute(String s) {
        showCommentResult(s);
    }
}
