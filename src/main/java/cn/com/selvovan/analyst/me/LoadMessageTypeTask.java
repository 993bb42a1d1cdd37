/*
 * Fetches the list of message types from the server in the background and hands it to
 * SetUserMessageActivity. doInBackground builds a signed request for Me/getMessageType and reads
 * the JSON reply. On success it stores the reply's data array in the activity's messageTypes
 * field. onPostExecute then runs on the main thread and asks the activity to fill its type
 * spinner. On any failure the task returns false, the screen is left unchanged, and the user sees
 * no message.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载消息类型
 */
public class LoadMessageTypeTask extends AsyncTask<Void, Void, Boolean> {
    final SetUserMessageActivity activity;

    LoadMessageTypeTask(SetUserMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only when the reply parsed and its success flag was true; any exception,
     * including a missing success key, leaves false.
     */
    protected Boolean doInBackground(Void... params) {
        Boolean ret = false;

        HttpURLConnection conn = null;
        InputStreamReader inStrR = null;
        BufferedReader buffR = null;

        try {
            GlobalVariable ctx = (GlobalVariable) activity.getApplicationContext();

            String token = ctx.getTokenKey();
            // The signed token is built from the same module and action names that go into the
            // query string below.
            String tokenCode = ApiUtils.makeToken(token, "Me", "getMessageType");
            String addrStr = ApiUtils.getBaseUrl() + "?m=Me&act=getMessageType&token="
                + tokenCode;
            URL addr = new URL(addrStr);
            // 日志中隐藏token
            Log.d("SetUserMessageA getTyoe", addrStr.replace(tokenCode, "***"));

            // 取得JSON文件
            conn = (HttpURLConnection)addr.openConnection();
            inStrR = new InputStreamReader(conn.getInputStream());
            buffR = new BufferedReader(inStrR);
            StringBuffer jsonStr = new StringBuffer();
            String aLine;
            // Lines are joined without separators, so the JSON text loses its line breaks before
            // parsing.
            while ((aLine = buffR.readLine()) != null) {
                jsonStr.append(aLine);
            }

            // 解析文件
            String resultStr = jsonStr.toString();
            JSONObject jsonObject = new JSONObject(resultStr);
            boolean isSuccess = jsonObject.getBoolean("success");
            if (isSuccess) {
                // Reading data as a string and then parsing it again accepts an array sent either
                // as nested JSON or as a JSON-encoded string.
                activity.messageTypes = new JSONArray(jsonObject.getString("data"));
                ret = true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // 清理资源
            if (conn != null) conn.disconnect();
            if (inStrR != null) {
                try {
                    inStrR.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    protected void onPostExecute(Boolean result) {
        if (result) {
            activity.fillUserTypeSpinner();
        }
    }
}
