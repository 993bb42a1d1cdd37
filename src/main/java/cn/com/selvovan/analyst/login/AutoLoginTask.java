/*
 * Performs a silent login from the splash screen with a stored phone and password, then moves on
 * to the main screen or the login screen. doInBackground waits briefly and POSTs the password to
 * the login endpoint, with the phone in the query string. On success it decrypts the returned
 * token, puts the token and user ID into the application-wide GlobalVariable, and writes the
 * profile to the "AnalystUser" preferences. It returns "true", the server's message, "false" for
 * blank credentials, or a fixed network-error text, and onPostExecute on the main thread treats
 * only "true" as success.
 */
package cn.com.selvovan.analyst.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import crypto.TokenDecryptor;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

class AutoLoginTask extends AsyncTask<Void, Void, String> {

    final SplashActivity activity;
    private final String phone;
    private final String password;

    AutoLoginTask(SplashActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        try {
            // Pauses 1.5 seconds before any network work, so the splash stays up at least that
            // long even when the credentials are blank.
            Thread.sleep(1500);
            // An empty phone or password skips the request and returns "false", which
            // onPostExecute routes to the login screen.
            if (password.length() > 0 && phone.length() > 0) {
                URL url = new URL(ApiUtils.getBaseUrl() + "?m=Login&act=login&mobilephone=" + URLEncoder.encode(phone, "UTF-8"));
                connection = (HttpURLConnection) url.openConnection();
                //设置连接超时
                connection.setConnectTimeout(5000);
                //设置读取超时
                connection.setReadTimeout(5000);
                //密码放在POST正文中，不进URL
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                // The body is "password=" plus the URL-encoded value, sent as UTF-8; the stream is
                // closed before the response is read.
                out.write(("password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
                out.close();

                in = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuffer apiBuffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    apiBuffer.append(line);
                }
                String result = apiBuffer.toString();
                JSONObject response = new JSONObject(result);
                // The flag is compared as text, so a missing "success" key throws and ends in the
                // network-error branch.
                Boolean loginResult = response.getString("success").equals("true");
                if (loginResult) {
                    String tokenKey = response.getString("tokenKey");
                    String userID = response.getString("user_id");
                    TokenDecryptor decryptor = new TokenDecryptor();
                    byte[] bytes = decryptor.decrypt(tokenKey);
                    tokenKey = new String(bytes);

                    GlobalVariable vars = (GlobalVariable) this.activity.getApplicationContext();
                    vars.setTokenKey(tokenKey);
                    vars.setUserID(userID);

                    SharedPreferences preferences = this.activity.getSharedPreferences("AnalystUser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("id", phone);
                    edit.putString("password", password);
                    edit.putString("tokenKey", tokenKey);
                    edit.putString("userID", userID);
                    edit.putString("userLevel", response.getString("user_level"));
                    edit.putString("concernedFutures", response.getString("concerned_futures"));
                    edit.putString("mobilePhone", response.getString("mobile_phone"));
                    edit.putString("nickName", response.getString("nick_name"));
                    edit.putString("experience", response.getString("experience"));
                    edit.apply();
                    return "true";
                } else {

                    return response.getString("msg");
                }
            } else {
                return "false";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "网络不可用";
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

    protected void onPostExecute(String result) {
        // Only the exact string "true" opens MainActivity; every other result goes to
        // LoginActivity, and both branches finish the splash so it leaves the back stack.
        switch (result) {
            case "true":
                Intent intent = new Intent();
                intent.setClass(this.activity, MainActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            default:
                intent = new Intent();
                intent.setClass(this.activity, LoginActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
        }
    }
}
