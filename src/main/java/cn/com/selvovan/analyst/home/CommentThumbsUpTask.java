/*
 * Sends a like for a top-level comment on a background thread and shows the outcome on the UI
 * thread. doInBackground builds a GET URL carrying a token made from the stored token key, the
 * news ID, the current user's ID, the comment's ID and its author's ID. It reads the whole
 * response and maps it to "true", the server's msg, or a fixed network-unavailable message.
 * onPostExecute then either updates the comment in the adapter and its row's views or unchecks the
 * box so the like can be retried.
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
 * 点赞
 */
class CommentThumbsUpTask extends AsyncTask<Void,Void,String> {
    final CommentThumbsUpClickListener clickListener;

    CommentThumbsUpTask(CommentThumbsUpClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        try {
            String newsID = clickListener.comment.commentID;
            // The comment's own ID is what gets sent as commentid, and its author's ID as
            // targetuserid.
            String userid = clickListener.comment.userID;                                // 目标用户

            GlobalVariable globalVariable = (GlobalVariable) clickListener.adapter.context.getApplicationContext();
            String uid = globalVariable.getUserID();                              // 当前用户
            String m = "News";
            String act = "setCommentThumbsUp";
            String t = ApiUtils.makeToken(globalVariable.getTokenKey(), m, act);

            // The cast requires the adapter's context to be a NewsDetailActivity; otherwise it
            // throws and the catch below reports it like a network failure.
            URL url = new URL(ApiUtils.getBaseUrl()
                    + "?m=" + m + "&act=" + act
                    + "&token=" + t
                    + "&newsid=" + ((NewsDetailActivity) clickListener.adapter.context).newsId
                    + "&userid=" + uid
                    + "&commentid=" + newsID + "&targetuserid=" + userid);
            Log.d("comment", url.toString());

            // openConnection does not connect yet; getInputStream opens the connection, so both
            // 5000 ms timeouts set before it apply.
            connection = (HttpURLConnection) url.openConnection();

            String result = "";
            // 设置连接超时时间和读取超时时间
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            // 得到InputStream
            in = new InputStreamReader(connection.getInputStream());
            // 创建字符流对象并用高效缓冲流包装它，便获取缓存区功能
            BufferedReader bufr = new BufferedReader(in);
            // 字符串缓冲区对象
            StringBuffer sb = new StringBuffer();
            String str = "";
            // 循环，读到字符串结尾返回null
            while ((str = bufr.readLine()) != null) {
                sb.append(str);
            }
            result = sb.toString();
            // A body that isn't JSON or lacks success or msg throws here and also ends as the
            // network-unavailable message.
            JSONObject jObj = new JSONObject(result);
            String success = jObj.getString("success");
            if(!success.equals("true")) {
                String msg = jObj.getString("msg");
                return msg;
            } else {
                return "true";
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if(null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only through the catch, since both branches of the try return.
        return "网络不可用";
    }

    @Override
    protected void onPostExecute(String result) {
        // 显示结果
        switch (result) {
            case "true": // 点赞成功
                Toast.makeText(clickListener.adapter.context, "点赞成功",Toast.LENGTH_SHORT).show();
                // The model is updated as well, so a later rebind of the row shows the new count
                // and a disabled box; a count of 4 becomes 5.
                clickListener.adapter.comments.get(clickListener.position).thumbsUpCount += 1;
                clickListener.adapter.comments.get(clickListener.position).thumbsUpByMe = true;
                clickListener.countView.setText(""+clickListener.adapter.comments.get(clickListener.position).thumbsUpCount);
                clickListener.checkBox.setEnabled(false);
                break;
            default:
                // Unchecking lets the user tap again to retry.
                clickListener.checkBox.setChecked(false);
                Toast.makeText(clickListener.adapter.context, result,Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
