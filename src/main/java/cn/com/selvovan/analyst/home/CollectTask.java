/*
 * Runs the request that marks the news as collected off the UI thread, then updates the detail
 * screen with the outcome. setCollect sends the news ID and user ID as a GET query with a
 * Me/setUserCollectNews token. On success it stores the returned collect_id. It reduces the reply
 * to "true", the server's msg, or a fixed error text. showSetResult then shows a toast and, on
 * "true", switches the screen to its collected state, which CancelCollectTask reverses.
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

import org.json.JSONObject;

import cn.com.selvovan.analyst.ApiUtils;

class CollectTask extends AsyncTask<Void, Void, String> {
    final CollectClickListener owner;

    CollectTask(CollectClickListener owner) {
        this.owner = owner;
    }

    @SuppressWarnings("ThrowFromFinallyBlock")
    protected String setCollect(Void... voids) {
        HttpURLConnection myURLConnection = null;
        InputStreamReader reader = null;
        String resultData = "";
        try {
            String linkUrl = ApiUtils.getBaseUrl();
            String tmpStr = "m=Me&act=setUserCollectNews";
            // The module and action in the token match those in the query string.
            String token = ApiUtils.makeToken(owner.activity.app.getTokenKey(), "Me", "setUserCollectNews");
            String userId = owner.activity.app.getUserID();
            // newsId and userId are appended as they are, with no URL encoding.
            linkUrl += "?" + tmpStr + "&token=" + token + "&newsid=" + owner.activity.newsId + "&userid=" + userId;


            URL url = new URL(linkUrl);
            Log.d("collect", url.toString());
            myURLConnection = (HttpURLConnection) url.openConnection();
            // A connect or read that takes longer than 5000 ms throws and is reported as the fixed
            // error text.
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
            // A reply that is not JSON, has no success key, or has no msg on failure throws into
            // the catch. If success is "true" but collect_id is missing, that also throws: no
            // collect_id is stored and collected stays false.
            JSONObject jsonObj = new JSONObject(resultData);
            String isSave = jsonObj.getString("success");
            if (isSave.equals("true")) {
                // This writes collectId from the background thread, before the UI-thread result
                // handler runs, and CancelCollectTask reads it later.
                owner.activity.collectId = jsonObj.getString("collect_id");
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

    /**
     * On success it flips the button to its cancel label and sets collected, so the next click
     * cancels and finishing returns no result.
     */
    protected void showSetResult(String result) {
        switch (result) {
            case "true":
                Toast.makeText(owner.activity.getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                owner.activity.collectButton.setText("取消\n收藏");
                owner.activity.collected = true;
                break;
            default:
                Toast.makeText(owner.activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String doInBackground(Void... url) {
        return setCollect(url);
    }

    @Override
    protected void onPostExecute(String result) {
        showSetResult(result);
    }
}
