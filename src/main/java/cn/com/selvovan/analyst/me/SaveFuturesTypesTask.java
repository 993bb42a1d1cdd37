/*
 * Saves the chosen futures types through the Me/setFuturesType endpoint. doInBackground flattens
 * the activity's selected object into a comma-separated list and sends it URL-encoded in the query
 * string with the user id and token. On success it also stores the list in GlobalVariable.
 * onPostExecute then marks the activity RESULT_OK and closes it, or toasts the server's msg or the
 * network-unavailable message.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.os.AsyncTask;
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

class SaveFuturesTypesTask extends AsyncTask<Void, Void, String> {
    final SaveFutureTypesListener listener;
    SaveFuturesTypesTask(SaveFutureTypesListener listener) {
        this.listener = listener;
    }
    @Override
    protected String doInBackground(Void... urls) {
        HttpURLConnection conn = null;
        InputStreamReader isr = null;
        try {
            GlobalVariable global = (GlobalVariable) listener.activity.getApplicationContext();
            String token = ApiUtils.makeToken(global.getTokenKey(), "Me", "setFuturesType");
            String userid = global.getUserID();
            // The JSON text of selected is stripped of quotes, colons and braces, leaving the keys
            // joined by commas: {"A":"","B":""} becomes {A:,B:} and then A,B. This holds only
            // while every value stays the empty string.
            String concernedfutures = listener.activity.selected.toString().replace("\"", "").replace(":", "").replace("{", "").replace("}", "");
            String encodedFutures = URLEncoder.encode(concernedfutures, "UTF-8");
            URL url = new URL(ApiUtils.getBaseUrl() +"?m=Me&act=setFuturesType&userid="+ userid +"&concernedfutures="+ encodedFutures +"&token=" + token);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            isr = new InputStreamReader(conn.getInputStream());
            BufferedReader bis = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = bis.readLine()) != null) {
                sb.append(line);
            }
            String result = sb.toString();
            JSONObject jsonObject = new JSONObject(result);
            String success = jsonObject.getString("success");
            if (success.equals("true")) {
                // The global copy is updated only after the server confirms, so a failed save
                // leaves the app's previous list in place.
                global.setConcernedFutures(concernedfutures);
                return success;
            } else {
                return jsonObject.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
        return "网络不可用";
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result.equals("true")) {
            Toast.makeText(listener.activity.getApplicationContext(), "保存关注期货品种成功", Toast.LENGTH_SHORT).show();
            // RESULT_OK lets the caller tell a saved selection apart from the back button, which
            // sets RESULT_CANCELED.
            listener.activity.setResult(Activity.RESULT_OK);
            listener.activity.finish();
        } else {
            Toast.makeText(listener.activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }
}
