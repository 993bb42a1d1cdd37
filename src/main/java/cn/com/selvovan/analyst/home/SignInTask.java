/*
 * Submits today's sign-in for the current user in the background, then refreshes the open
 * SignInActivity. On success the screen shows today's and total points, the sign-in text and the
 * bonus points, and the button becomes a disabled already-signed-in button. The token key, user ID
 * and bonus point value live on the activity's app object. It is read on the background thread and
 * written on the main thread afterwards. Any failure ends in a network-unavailable toast and
 * leaves the screen unchanged.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.text.SpannableString;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.home.model.SignInfoData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 签到的异步任务
 */
class SignInTask extends AsyncTask<Void, Integer, SignInfoData> {
    final SignInClickListener owner;

    SignInTask(SignInClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected SignInfoData doInBackground(Void... params) {
        SignInfoData result = null;
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        // Created before the try, so the task always returns a non-null result, even after an
        // exception.
        result = new SignInfoData();
        try {
            String tokenkey = owner.activity.app.getTokenKey();
            // The token is built for the setSignIn action and must match the act parameter in the
            // URL.
            String realToken = ApiUtils.makeToken(tokenkey, "Me", "setSignIn");

            String userId = owner.activity.app.getUserID();

            String urlStr = ApiUtils.getBaseUrl() + "?m=Me&act=setSignIn" + "&userid=" + userId + "&token=" + realToken;
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 5000 ms; a slow server ends in the catch and a failed result.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            in = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(in);
            StringBuffer strBuffer = new StringBuffer();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }
            String response = strBuffer.toString();
            JSONObject data = new JSONObject(response);
            // As in the info query, isSuccess is set before the fields are read, so a missing
            // field leaves a partly filled result marked as successful.
            if (data.getBoolean("success")) {
                result.isSuccess = true;
                result.setPointsRecToday(data.getString("points_rec_today"));
                result.setPointsRecTotal(data.getString("points_rec_total"));
                result.setSigininToday(data.getBoolean("siginin_today"));
                result.setSigninInfo(data.getString("signin_info"));
                result.setBonus_point(data.getString("bonus_point"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only IOException from cleanup is caught here; any other exception thrown by
            // disconnect or close would propagate out of doInBackground.
            try {
                if (connection != null) {
                    connection.disconnect();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return result;
    }

    @Override
    protected void onPostExecute(SignInfoData data) {
        super.onPostExecute(data);
        if (data.isSuccess) {
            // makePointsText turns each point string into styled text before it is shown.
            SpannableString pointsToday = owner.activity.makePointsText(data.getPointsRecToday());
            owner.activity.pointsTodayView.setText(pointsToday);
            SpannableString pointsTotal = owner.activity.makePointsText(data.getPointsRecTotal());
            owner.activity.pointsTotalView.setText(pointsTotal);
            owner.activity.signinInfoView.setText(data.getSigninInfo());
            // The button switches to its done drawable and is disabled, so this screen cannot
            // submit the sign-in a second time.
            owner.activity.signInButton.setBackgroundResource(R.drawable.btn_sign_h2x);
            owner.activity.signInButton.setEnabled(false);
            owner.activity.signInButton.setText("  今日已签到");
            Toast.makeText(owner.activity.getApplicationContext(), "签到成功！", Toast.LENGTH_SHORT).show();
            String bonus_point = data.getBonus_point();
            owner.activity.bonusPointView.setText(bonus_point);
            // The new bonus value is also stored on the app object, so later reads through it
            // return the updated points.
            owner.activity.app.setBonusPoint(bonus_point);
        } else {
            Toast.makeText(owner.activity.getApplicationContext(), "网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
