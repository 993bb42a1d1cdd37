/*
 * Asks the server to send a password-reset verification code to the phone typed on the
 * forgot-password screen, and reports the outcome with a toast. doInBackground returns true only
 * when the JSON response has success true; a false flag, a parse error or a network failure all
 * return false.
 */
package cn.com.selvovan.analyst.login;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ValidateCodeTask extends AsyncTask<Void, Void, Boolean> {

    final ForgetPasswordActivity activity;

    ValidateCodeTask(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        try {
            // The phone text is read from the view when the background work starts;
            // SendCodeClickListener validated it just before execute.
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Login&act=getValidateCode&mobilephone=" + this.activity.phoneNumber.getText().toString());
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
            if (!response.getBoolean("success")) {
                return false;
            }
            // The response carries no code for this flow; only the success flag is used.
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

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Every false result shows the network-unavailable toast, including a refusal reported by
        // the server.
        if (result) {
            Toast.makeText(this.activity.getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
