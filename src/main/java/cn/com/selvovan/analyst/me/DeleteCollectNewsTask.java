/*
 * Asks the server to delete one collected item and, on success, removes that row from the screen.
 * doInBackground sends a signed deleteUserCollectNews request with the listener's collectId and
 * reduces the reply to one string: "true", the server's msg, or a network error text. When that
 * string is "true", onPostExecute removes the listener's position from the activity's newsList and
 * refreshes the adapter; otherwise it shows the string as a toast.
 */
package cn.com.selvovan.analyst.me;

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

class DeleteCollectNewsTask extends AsyncTask<Void, Void, String>{
    final CollectNewsDeleteListener clickListener;

    GlobalVariable app;

    DeleteCollectNewsTask(CollectNewsDeleteListener listener) {
        this.clickListener = listener;
        // The application context is taken here, on the UI thread, before the task runs.
        app = (GlobalVariable) clickListener.adapter.activity.getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... params) {
        InputStreamReader isr = null;
        HttpURLConnection connection = null;
        try {

            String userid = app.getUserID();
            String token = ApiUtils.makeToken(app.getTokenKey(), "Me", "deleteUserCollectNews");
            URL infoUrl = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=deleteUserCollectNews&token=" + token + "&collectid=" + clickListener.collectId);
            Log.d("collect", infoUrl.toString().replaceAll("token=[^&]*", "token=***"));
            connection = (HttpURLConnection) infoUrl.openConnection();
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            isr = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String response = sb.toString();
            JSONObject json = new JSONObject(response);
            // getString returns the flag as text, so a JSON boolean true compares equal to "true".
            String result = json.getString("success");
            if (result.equals("true")) {
                return result;
            }else {
                result = json.getString("msg");
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a timeout after 5000 ms, bad JSON or a missing field, is
            // reported as this fixed text.
            return "网络不可用";
        } finally {
            if(connection != null) {
                connection.disconnect();
            }
            if (isr != null) {
                try {
                    isr.close();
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
                // Removes by the index captured when the row was bound; notifyDataSetChanged then
                // rebinds the remaining rows with fresh positions.
                clickListener.adapter.activity.newsList.remove(clickListener.position);
                clickListener.adapter.activity.newsAdapter.notifyDataSetChanged();
                break;
            default:
                Toast.makeText(clickListener.adapter.activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }
}
