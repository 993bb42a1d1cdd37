/*
 * Checks on a background thread whether the nickname typed in the registration form is available,
 * by calling the server's verifyNickName action and parsing its JSON reply. doInBackground returns
 * "true" when the name passes and a message otherwise, and it sets the activity's submitEnabled
 * flag that RegisterSubmitListener checks. onPostExecute passes that string to onNicknameChecked
 * on the main thread, which shows a toast for anything other than "true".
 */
package cn.com.selvovan.analyst.login;

import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Checks asynchronously whether the entered nickname is still available.
 */

public class NicknameCheckTask extends AsyncTask<Void, Void, String> {
    final RegisterActivity activity;

    NicknameCheckTask(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * 	背景线程中的函数
     *  返回success的值（"true"）或错误信息
     */
    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        EditText nicknameView = (EditText) activity.findViewById(R.id.nickname);
        String nickname = nicknameView.getText().toString();

        try {
            // Encoding lets names that contain spaces or non-ASCII characters travel as one query
            // value.
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Login&act=verifyNickName&nickname="
                    + URLEncoder.encode(nickname, "UTF-8"));
            conn = (HttpURLConnection) url.openConnection();

            // 返回输入流
            in = new InputStreamReader(conn.getInputStream());
            BufferedReader buffer = new BufferedReader(in);
            String inputLine;
            // 使用循环来读取获得的数据
            StringBuilder sb = new StringBuilder();
            // readLine strips line breaks, so a reply spread over several lines is joined into one
            // JSON string.
            while (((inputLine = buffer.readLine()) != null)) {
                sb.append(inputLine);
            }
            String inputJson = sb.toString();

            JSONObject checkResult = new JSONObject(inputJson);
            String success = checkResult.getString("success");
            // When success is true, pass true enables submit and returns "true"; pass false
            // disables submit and returns a nickname-unavailable message instead.
            if (success.equals("true")) {
                boolean pass = checkResult.getBoolean("pass");
                if (pass) {
                    activity.submitEnabled = true;
                } else {
                    activity.submitEnabled = false;
                    success = "用户昵称“" + nickname + "”不可用";
                }

            } else{ // false
                // When success is false, the server's msg text is returned and submitEnabled keeps
                // its previous value.
                success = checkResult.getString("msg");
            }
            return success;

        } catch (Exception e) {
            e.printStackTrace();
            String error = e.toString();
            // Network and JSON errors both end up here; the exception text is matched against 4099
            // and then 4098, and only the 4098 branch turns submit off.
            if (error.contains("4099")	) {
                return "取数据错误";
            } else if (error.contains("4098")) {
                activity.submitEnabled = false;
                return "用户昵称“" + nickname + "”已被使用";
            } else {
                return "网络不可用";
            }
        } finally {
            // Runs on every path, including the returns inside the try and catch blocks.
            if (conn != null)
                conn.disconnect();
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

    }

    /**
     * 	主线程中的函数
     *  参数（success）doInBackground返回的内容
     *  功能：若返回信息不为true则显示错误
     */
    protected void onNicknameChecked(final String success) {
        switch (success) {
            case "true":
                break;

            default:
                Toast.makeText(activity.getApplicationContext(), success, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected void onPostExecute(final String success) {
        onNicknameChecked(success);
    }
}
