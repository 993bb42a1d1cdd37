/*
 * Loads the list of user types for the registration screen. On success it stores the list on the
 * activity as userTypes and has the activity populate its selector. doInBackground returns true
 * only when the response reports success and its "data" parses as a JSON array; any exception
 * gives false. onPostExecute then clears the activity's loadTask reference.
 */
package cn.com.selvovan.analyst.login;

import android.os.AsyncTask;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserTypeLoadTask extends AsyncTask<Void, Void, Boolean> {
    final RegisterValidCodeActivity activity;

    UserTypeLoadTask(RegisterValidCodeActivity activity) {
        this.activity = activity;
    }

    protected Boolean doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        try {
            String nonce = "Login";
            String api = "getUserType";
            String key = ((GlobalVariable) this.activity.getApplicationContext()).getTokenKey();
            ApiUtils.makeToken(key, nonce, api);


            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Login&act=getUserType");
            connection = (HttpURLConnection) url.openConnection();

            in = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(in);
            StringBuffer apiBuffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                apiBuffer.append(line);
            }
            String result = apiBuffer.toString();
            JSONObject response = new JSONObject(result);
            // getBoolean accepts a JSON boolean or the strings "true"/"false"; anything else
            // throws and lands in the catch.
            if (!response.getBoolean("success")) return false;
            // "data" is read as a string and parsed again, so it may arrive either as a JSON array
            // or as a string holding one.
            this.activity.userTypes = new JSONArray(response.getString("data"));
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // 断开
            if (connection != null) connection.disconnect();
            if (in != null) try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onPostExecute(Boolean result) {
        // populateUserTypes runs only after a successful load, on the main thread, with userTypes
        // already set.
        if (result) {
            this.activity.populateUserTypes();
        }
        this.activity.loadTask = null;
    }

    @Override
    protected void onCancelled() {
        this.activity.sendCodeTask = null;
    }
}
