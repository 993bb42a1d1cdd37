/*
 * Fetches the futures types needed for registration on a background thread from the server's
 * getRegisterNextInfo action. When the reply's success is "true", the data field is parsed into
 * the activity's futureTypes array, and the main thread then calls addFutureCheckboxes to build
 * the choices from it. Any other reply or any exception produces an error message instead, which
 * is shown as a toast before the registration activity is finished.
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads asynchronously the data needed for the next registration step.
 */

public class RegisterInfoTask extends AsyncTask<Void, Void, String> {
    final RegisterActivity activity;

    public RegisterInfoTask(RegisterActivity activity) {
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

        try {
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Login&act=getRegisterNextInfo");
            conn = (HttpURLConnection) url.openConnection();
            // Both limits are 5000 ms, so a server that does not respond fails within about five
            // seconds per phase rather than stalling the step.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);

            // 返回输入流
            in = new InputStreamReader(conn.getInputStream());
            BufferedReader buffer = new BufferedReader(in);
            String inputLine;
            // 使用循环来读取获得的数据
            StringBuilder sb = new StringBuilder();
            while (((inputLine = buffer.readLine()) != null)) {
                sb.append(inputLine);
            }
            String inputJson = sb.toString();

            JSONObject infoResult = new JSONObject(inputJson);
            String success = infoResult.getString("success");
            if (success.equals("true")) {
                // futureTypes is filled here, before onPostExecute runs, so addFutureCheckboxes
                // sees the array; data is itself a JSON string that holds the array.
                activity.futureTypes = new JSONArray(infoResult.getString("data"));
                return success;
            } else { // false
                return "取数据错";
            }


        } catch (Exception e) {
            // Network failures and JSON errors, such as a missing success key, all return the same
            // network-unavailable message.
            e.printStackTrace();
            return "网络不可用";
        } finally {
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
     *  功能：若返回信息为true则进入下一步，否则显示错误并关闭页面
     */
    protected void onRegisterInfoLoaded(final String success) {
        switch (success) {
            case "true": //进入下一步
                activity.addFutureCheckboxes();
                break;

            default:
                Toast.makeText(activity.getApplicationContext(), success, Toast.LENGTH_SHORT).show();
                activity.finish();

        }
    }

    @Override
    protected void onPostExecute(final String success) {
        onRegisterInfoLoaded(success);
    }
}
