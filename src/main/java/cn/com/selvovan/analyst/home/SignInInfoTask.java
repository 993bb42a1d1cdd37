/*
 * Queries the server for the current user's sign-in status on a background thread. Then, on the
 * main thread, it either opens SignInActivity with the results as intent extras or shows a
 * network-unavailable toast. The request uses the token key and user ID held by the application
 * object. Failures such as timeouts, HTTP errors or malformed JSON, and a false success flag,
 * never set isSuccess to true. onPostExecute branches on that flag.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.home.model.SignInfoData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 关于签到的异步任务，查询签到信息
 */
class SignInInfoTask extends AsyncTask<Void, String, SignInfoData> {
    final SignInInfoClickListener owner;

    SignInInfoTask(SignInInfoClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected SignInfoData doInBackground(Void... params) {
        SignInfoData result = null;
        // A result object is always returned, never null, so onPostExecute can read isSuccess
        // without a null check.
        result = new SignInfoData();
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        try {
            // The application context is cast to GlobalVariable to read the stored token key and
            // user ID; any other application class would throw and end in the catch.
            GlobalVariable app = (GlobalVariable) owner.view.activity.getApplicationContext();
            String tokenkey = app.getTokenKey();
            // The token is derived from the key plus the module and action names, which must match
            // the m and act query parameters below.
            String token = ApiUtils.makeToken(tokenkey, "Me", "getSignInfo");
            String userID = app.getUserID();
            String urlStr = ApiUtils.getBaseUrl() + "?m=Me&act=getSignInfo&token=" + token + "&userid=" + userID;
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            // Connecting and reading are each capped at 5000 ms. Going past either limit throws,
            // and the catch below turns that into a failed result.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            in = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(in);
            StringBuffer strBuffer = new StringBuffer();
            String line = null;
            // Lines are joined without separators, which is harmless for JSON because newlines
            // between tokens are only whitespace.
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }
            String response = strBuffer.toString();
            JSONObject json = new JSONObject(response);
            // isSuccess is set before the fields are read. If a later field is missing, getString
            // or getBoolean throws, and the partly filled result still counts as a success.
            if (json.getBoolean("success")) {
                result.isSuccess = true;
                result.setPointsRecToday(json.getString("points_rec_today"));
                result.setPointsRecTotal(json.getString("points_rec_total"));
                result.setSigininToday(json.getBoolean("siginin_today"));
                result.setSigninInfo(json.getString("signin_info"));
                result.setBonus_point(json.getString("bonus_point"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleanup exceptions are only printed, so the result built so far is still returned.
            try {
                if (connection != null) {
                    connection.disconnect();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(SignInfoData signinfo) {
        super.onPostExecute(signinfo);
        // Each extra key matches the JSON field it came from; the launch context is the slideshow
        // view's activity.
        if (signinfo.isSuccess) {
            Log.d("signinfodata", signinfo.toString());
            Intent intent = new Intent();
            intent.putExtra("points_rec_today", signinfo.getPointsRecToday());
            intent.putExtra("points_rec_total", signinfo.getPointsRecTotal());
            intent.putExtra("siginin_today", signinfo.isSigininToday());
            intent.putExtra("signin_info", signinfo.getSigninInfo());
            intent.putExtra("bonus_point", signinfo.getBonus_point());
            intent.setClass(owner.view.activity, SignInActivity.class);
            owner.view.activity.startActivity(intent);
        } else {
            // Every non-success case, whether reported by the server or caused by an exception,
            // shows the same network message.
            Toast.makeText(owner.view.getContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        }

    }


}
