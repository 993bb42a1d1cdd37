/*
 * Sends one thumbs-up request for the current news item and user in the background, then updates
 * the like views on the UI thread. doInBackground returns the string "true" on success, the
 * server's msg when the server reports a failure, or a default network message when anything
 * throws. onPostExecute switches on that one string, so all three outcomes travel through the same
 * String result.
 */
package cn.com.selvovan.analyst.home;

import android.graphics.Color;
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
 * 点赞异步线程
 */
class NewsThumbsUpTask extends AsyncTask<Void, Void, String> {
    final NewsThumbsUpClickListener clickListener;

    NewsThumbsUpTask(NewsThumbsUpClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    protected String doInBackground(Void... params) {
        java.net.HttpURLConnection httpConnection = null;
        // This default survives only when the try block throws, since both of its branches return.
        String result = "网络不可用";
        InputStreamReader inputStream = null;
        try {
            // 获取TokenKey
            GlobalVariable globalVariable = (GlobalVariable) clickListener.detailTask.activity
                    .getApplicationContext();
            String userID = globalVariable.getUserID();
            String tokenKey = ApiUtils.makeToken(globalVariable.getTokenKey(), "News", "setNewsThumbsUp");
            // URL
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=News&act=setNewsThumbsUp&token=" + tokenKey
                    + "&newsid=" + clickListener.detailTask.activity.newsId + "&userid="
                    + userID);
            // The token is masked before logging, so the debug log does not show it.
            Log.d("setNewsThumbsUp", url.toString().replace("token=" + tokenKey, "token=***"));
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setReadTimeout(5 * 1000);
            httpConnection.setConnectTimeout(5 * 1000);
            inputStream = new InputStreamReader(httpConnection.getInputStream());
            BufferedReader reader = new BufferedReader(inputStream);
            StringBuffer strBuff = new StringBuffer();
            String temp;
            while ((temp = reader.readLine()) != null) {
                strBuff.append(temp);
            }
            String json = strBuff.toString();
            JSONObject obj = new JSONObject(json);
            // success is read as a string, so a JSON boolean true becomes "true" and passes the
            // check below; any other value sends msg back instead.
            String status = obj.getString("success");
            if (status.equals("true")) {
                return status;
            } else {
                return obj.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnect runs before close, and an IOException from close is only printed and
            // leaves the returned value as it is.
            try {
                if (httpConnection != null)
                    httpConnection.disconnect();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        switch (result) {
            case "true":
                Toast.makeText(clickListener.detailTask.activity, "点赞成功", Toast.LENGTH_LONG).show();
                clickListener.likeBox.setChecked(true);
                // Disabling the box after a success keeps this view from sending a second request.
                clickListener.likeBox.setEnabled(false);
                // 文字变红
                clickListener.likeCountView.setTextColor(Color.argb(255, 255, 58, 61));
                // 自增
                String str = clickListener.likeCountView.getText().toString();
                // The shown count must parse as an integer, e.g. "12" becomes "13".
                int inc = 1 + Integer.parseInt(str);
                clickListener.likeCountView.setText(inc + "");
                break;
            default:
                // Any other result unchecks the box, undoing the toggle the tap gave the CheckBox,
                // and shows the message.
                clickListener.likeBox.setChecked(false);
                Toast.makeText(clickListener.detailTask.activity, result, Toast.LENGTH_SHORT).show();
        }
    }
}
