/*
 * Runs the unfollow request for the page user off the UI thread, reversing AddConcernTask with the
 * removeConcernUser action. The reply is reduced to "true", the server's msg, or the network-error
 * text. Only "true" resets the button label and clears the activity's concerned flag, so the next
 * click in ConcernButtonListener starts a follow again. Any other reply leaves both unchanged and
 * is shown as a toast.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class RemovePageConcernTask extends AsyncTask<Void, String, String> {
    final ConcernButtonListener owner;

    RemovePageConcernTask(ConcernButtonListener owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        // Also the value when anything fails, including a reply without msg or a body that is not
        // JSON.
        String result = "网络不可用";
        try {
            String token = ApiUtils.makeToken(owner.app.getTokenKey(), "Me", "removeConcernUser");
            String userID = owner.app.getUserID();
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=removeConcernUser&token=" + token + "&userid=" + userID +
                    "&concernuserid=" + owner.pageActivity.userId);
            // The token is masked in the logged URL so it does not appear in logcat.
            Log.d("MPA removeConcern", url.toString().replace("token=" + token, "token=***"));
            conn = (HttpURLConnection) url.openConnection();
            // Both connecting and reading give up after 5000 ms, and the timeout lands in the
            // catch block.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);

            in = new InputStreamReader(conn.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(in);
            StringBuffer strBuffer = new StringBuffer();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                strBuffer.append(line);
            }

            JSONObject jsonObject = new JSONObject(strBuffer.toString());
            result = jsonObject.getString("success");
            if (!result.equals("true")) {
                result = jsonObject.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "网络不可用";
        } finally {
            if (conn != null) conn.disconnect();
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        switch (result) {
            case "true":
                Toast.makeText(owner.pageActivity.getApplicationContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                owner.concernButton.setText("关注");
                owner.pageActivity.concerned = false;
                break;
            default:
                Toast.makeText(owner.pageActivity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }
}
