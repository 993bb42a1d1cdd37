/*
 * Submits a password reset for the forgot-password screen. It reads the phone, verification code
 * and re-entered password from the activity, reached through the SubmitClickListener that started
 * it. The phone and code go in the query and the password goes in a POST body, and the task
 * returns "true", the server's msg, or a network-error text. onPostExecute shows a success toast
 * and finishes the screen, or toasts the returned text.
 */
package cn.com.selvovan.analyst.login;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

class ResetPasswordTask extends AsyncTask<Void, Void, String> {
    final SubmitClickListener listener;

    ResetPasswordTask(SubmitClickListener listener) {
        this.listener = listener;
    }

    protected String doInBackground(Void... params) {

        HttpURLConnection connection = null;
        InputStreamReader in = null;

        try {
            // The fields are read when the background work starts, not at the moment of the click.
            String phone = this.listener.activity.phoneNumber.getText().toString();
            String code = this.listener.activity.validCode.getText().toString();
            // The re-entered field is sent; SubmitClickListener has already checked that it equals
            // the first entry.
            String pass = this.listener.activity.reenterPassword.getText().toString();
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Login&act=resetPassword&mobilephone=" + phone + "&validatecode=" + code);

            connection = (HttpURLConnection) url.openConnection();
            //设置连接超时
            connection.setConnectTimeout(5000);
            //设置读取超时
            connection.setReadTimeout(5000);
            //密码放在POST正文中，不进URL
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(("password=" + URLEncoder.encode(pass, "UTF-8")).getBytes("UTF-8"));
            out.close();
            in = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(in);
            StringBuffer strBuffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                strBuffer.append(line);
            }
            String result = strBuffer.toString();

            JSONObject object = new JSONObject(result);

            // "success" is read with getString, so a JSON boolean true also compares equal to
            // "true".
            String success = object.getString("success");
            if (success.equals("true")) {
                return "true";
            } else {
                return object.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "网络不可用";
        } finally {
            try {
                // 断开
                if (connection != null) connection.disconnect();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Only "true" counts as success; every other string, including the network-error text, is
        // shown verbatim.
        if (result.equals("true")) {
            Toast.makeText(this.listener.activity.getApplicationContext(), "重置成功，请重新登录", Toast.LENGTH_SHORT).show();
            this.listener.activity.finish();
        } else {
            Toast.makeText(this.listener.activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }
}
