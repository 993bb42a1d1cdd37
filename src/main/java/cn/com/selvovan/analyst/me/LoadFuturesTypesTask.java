/*
 * Fetches the list of futures types from the Me/getFuturesType endpoint on a background thread and
 * hands it to SetFutureTypesActivity. doInBackground stores the parsed data array in
 * activity.futureTypes and returns "true". It returns a data-error message when the server reports
 * failure, or a network-unavailable message when any exception occurs. onPostExecute then either
 * builds the items, or shows the message and closes the activity.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadFuturesTypesTask extends AsyncTask<Void, Void, String> {
    final SetFutureTypesActivity activity;
    public LoadFuturesTypesTask(SetFutureTypesActivity ctx) {
        activity = ctx;
    }
    @Override
    protected String doInBackground(Void... urls) {
        HttpURLConnection conn = null;
        InputStreamReader isr = null;

        try {
            GlobalVariable global = (GlobalVariable) activity.getApplicationContext();
            String token = ApiUtils.makeToken(global.getTokenKey(), "Me", "getFuturesType");
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=getFuturesType&token=" + token);
            conn = (HttpURLConnection) url.openConnection();
            // Both timeouts are 5000 ms; hitting either one throws, which lands in the catch and
            // yields the network-unavailable message.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            isr = new InputStreamReader(conn.getInputStream());
            BufferedReader bis = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = bis.readLine()) != null) {
                sb.append(line);
            }

            String datas = sb.toString();
            JSONObject jsonObject = new JSONObject(datas);
            // getString also turns a JSON boolean into text, so both a literal true and the string
            // "true" pass the check below.
            String result = jsonObject.getString("success");
            if (result.equals("true")) {
                // futureTypes is set before returning, so addFutureItems can read it in
                // onPostExecute, which runs on the UI thread afterwards.
                activity.futureTypes = new JSONArray(jsonObject.getString("data"));
                return result;
            } else {
                return "取数据错";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        }
        return "网络不可用";
    }
    protected void onPostExecute(String result) {
        switch (result) {
            case "true":
                activity.addFutureItems();
                break;
            default:
                Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }
}
