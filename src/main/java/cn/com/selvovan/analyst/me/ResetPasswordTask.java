/*
 * Changes the user's password through the Me/setPassword endpoint for the activity of
 * ResetPasswordClickListener. doInBackground reads the original and new password fields and sends
 * them URL-encoded in a POST body, while the user id and token travel in the query string. It
 * returns "true" or the server's msg. On success, onPostExecute saves the new password into the
 * AnalystUser preferences and closes the activity; otherwise it toasts the returned message.
 */
package cn.com.selvovan.analyst.me;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

class ResetPasswordTask extends AsyncTask<Void, Void, String> {
    final ResetPasswordClickListener listener;
    ResetPasswordTask(ResetPasswordClickListener listener) {
        this.listener = listener;
    }
    @Override
    protected String doInBackground(Void... urls) {
        HttpURLConnection conn = null;
        InputStreamReader isr = null;

        try {
            GlobalVariable global = (GlobalVariable) listener.activity.getApplicationContext();
            String token = ApiUtils.makeToken(global.getTokenKey(), "Me", "setPassword");
            String userid = global.getUserID();
            String newpassword = listener.activity.newPassword.getText().toString();
            String password = listener.activity.originPassword.getText().toString();

            // Encoding each value stops characters such as & or = in a password from splitting the
            // form body into extra fields.
            String encodedPassword = URLEncoder.encode(password, "UTF-8");
            String encodedNewPassword = URLEncoder.encode(newpassword, "UTF-8");
            URL url = new URL(ApiUtils.getBaseUrl() +"?m=Me&act=setPassword&userid="+ userid +"&token=" + token);
            // 只记录路径，不记录密码和令牌
            Log.d("resetpassword",url.getPath());
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // 密码放在POST请求体中，不放进URL
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            os.write(("password="+ encodedPassword +"&newpassword="+encodedNewPassword).getBytes("UTF-8"));
            os.close();
            // getInputStream is called only after the body has been written and closed, which is
            // when the request is sent and the response read.
            isr = new InputStreamReader(conn.getInputStream());
            BufferedReader bis = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = bis.readLine()) != null) {
                sb.append(line);
            }

            String datas = sb.toString();
            JSONObject jsonObject = new JSONObject(datas);
            String result = jsonObject.getString("success");
            if (result.equals("true")) {
                return result;
            } else {
                // A failure reply without msg makes getString throw, so the catch path returns the
                // network-unavailable message instead.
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
            // apply writes the preference asynchronously, so finish is not held up by the disk
            // write.
            listener.activity.getSharedPreferences("AnalystUser", Context.MODE_PRIVATE).edit().putString("password", listener.activity.newPassword.getText().toString()).apply();
            Toast.makeText(listener.activity.getApplicationContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
            listener.activity.finish();
        } else {
            Toast.makeText(listener.activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }
}
