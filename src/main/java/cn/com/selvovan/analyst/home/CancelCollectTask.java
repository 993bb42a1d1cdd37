/*
 * Runs the request that removes a news collection off the UI thread, then updates the collect
 * button with the outcome. doInBackground calls deleteCollect, which builds a GET URL from the
 * base URL, a token for the Me/deleteUserCollectNews action and the activity's collectId. It
 * reduces the JSON reply to one string. onPostExecute hands that string to showDeleteResult, where
 * "true" means success and any other value is shown as a toast.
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

/**
 * Removes the current collection using the collect id that CollectTask or the detail load stored
 * in collectId.
 */
class CancelCollectTask extends AsyncTask<Void, Void, String> {
    final CollectClickListener owner;

    CancelCollectTask(CollectClickListener owner) {
        this.owner = owner;
    }

    @SuppressWarnings("ThrowFromFinallyBlock")
    protected String deleteCollect(Void... voids) {
        HttpURLConnection myURLConnection = null;
        InputStreamReader reader = null;
        String resultData = "";
        try {
            String linkUrl = ApiUtils.getBaseUrl();
            String tmpStr = "m=Me&act=deleteUserCollectNews";
            // The token is built from the app's token key and the same module and action names as
            // the query string, so the two must change together.
            String token = ApiUtils.makeToken(owner.activity.app.getTokenKey(), "Me", "deleteUserCollectNews");
            // collectId must already hold a collect_id, or the request names no valid collection.
            linkUrl += "?" + tmpStr + "&token=" + token + "&collectid=" + owner.activity.collectId;


            URL url = new URL(linkUrl);
            Log.d("collect", url.toString());
            myURLConnection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 5000 ms. Hitting either one throws, and the catch turns it into
            // the fixed error text.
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
            // A reply that is not JSON, has no success key, or has no msg when success is not
            // "true" throws, and also ends in the fixed error text.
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

    /**
     * Runs on the UI thread. On success it restores the button label and clears collected so the
     * next click collects again.
     */
    protected void showDeleteResult(String result) {
        switch (result) {
            case "true":
                Toast.makeText(owner.activity.getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT)
                        .show();
                owner.activity.collectButton.setText("收藏");
                owner.activity.collected = false;
                break;
            default:
                Toast.makeText(owner.activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String doInBackground(Void... url) {
        return deleteCollect(url);
    }

    @Override
    protected void onPostExecute(String result) {
        showDeleteResult(result);
    }
}
