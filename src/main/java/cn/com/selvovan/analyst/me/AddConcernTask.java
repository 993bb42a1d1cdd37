/*
 * Runs the follow request for the page user off the UI thread and turns the reply into one string
 * that onPostExecute switches on. doInBackground builds the request from the app's user ID and
 * token key plus the page activity's userId, then reads the whole body. It reduces the body to
 * "true", the server's msg, or the network-error text. Only the "true" path touches shared state:
 * the button text and the activity's concerned flag, which ConcernButtonListener reads on the next
 * click to choose between this task and RemovePageConcernTask.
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

/**
 * Asks the server to follow the page user and mirrors RemovePageConcernTask. The result is "true",
 * the server's msg, or the network-error text.
 */
class AddConcernTask extends AsyncTask<Void, String, String> {
    /**
     * Gives access to the app, the page activity and the button, all held by the listener that
     * started the task.
     */
    final ConcernButtonListener owner;

    AddConcernTask(ConcernButtonListener owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        // Default reply; any exception, including a missing msg field or a body that is not JSON,
        // resets result to this same text.
        String result = "网络不可用";

        try {
            String userID = owner.app.getUserID();
            String token = ApiUtils.makeToken(owner.app.getTokenKey(), "Me", "setConcernUser");
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=setConcernUser&token=" + token + "&concernuserid=" + owner.pageActivity.userId +
                    "&userid=" + userID);
            Log.d("MPA URL", url.toString().replace("token=" + token, "token=***"));
            Log.d("MPA ID", "PAGEID=" + owner.pageActivity.userId + " userid=" + userID);

            conn = (HttpURLConnection) url.openConnection();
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
            // getString turns a JSON boolean true into the text true, so a boolean or a string
            // field both match the check below.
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
        // Only on "true" do the button label and concerned change; on failure the previous state
        // is kept, so a retry runs the same task again.
        switch (result) {
            case "true":
                Toast.makeText(owner.pageActivity.getApplicationContext(), "关注成功", Toast.LENGTH_SHORT).show();
                owner.concernButton.setText("已关注");
                owner.pageActivity.concerned = true;
                break;
            default:
                Toast.makeText(owner.pageActivity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }
}
