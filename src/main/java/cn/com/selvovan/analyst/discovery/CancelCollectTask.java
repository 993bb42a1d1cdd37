/*
 * Runs the uncollect request on a background thread and reports the outcome on the UI thread.
 * doInBackground signs the call with a token built from appState, sends a GET, reads the whole
 * body into one string and parses it as JSON. onPostExecute hands the returned string to
 * showCancelResult. On "true", showCancelResult relabels collectBtn and clears activity.collected,
 * so the next click in ReportCollectClickListener collects again.
 */
package cn.com.selvovan.analyst.discovery;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import cn.com.selvovan.analyst.ApiUtils;

/**
 * Deletes the collection entry whose id is activity.collectId. The result is "true" on success,
 * otherwise the server's msg or a fixed network-error text.
 */
class CancelCollectTask extends AsyncTask<Void, Void, String> {

    final ReportCollectClickListener owner;

    CancelCollectTask(ReportCollectClickListener reportCollectClickListener) {
        owner = reportCollectClickListener;
    }

    @Override
    /** 网络请求,判断请求是否成功  */
    protected String doInBackground(Void... params) {
        HttpURLConnection http = null;
        InputStreamReader in = null;
        try {
            String token = ApiUtils.makeToken(owner.activity.appState.getTokenKey(), "Me",
                    "deleteUserCollectNews");// 接口请求的token
            // 接口请求地址
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=deleteUserCollectNews&token=" + token + "&collectid=" + owner.activity.collectId);
            // The token is masked before logging, so the logged url does not show it.
            Log.d("collect", url.toString().replace("token=" + token, "token=***"));
            http = (HttpURLConnection) url.openConnection(); // 获取服务器数据
            // Both timeouts are in milliseconds: 5 * 1000 = 5000. A stalled connect or read
            // therefore ends in the catch branch after about five seconds.
            http.setReadTimeout(5 * 1000); // 设置超时时间毫秒
            http.setConnectTimeout(5 * 1000); // 设置超时时间
            in = new InputStreamReader(http.getInputStream());
            BufferedReader buff = new BufferedReader(in);
            String line;
            StringBuffer sb = new StringBuffer();
            while ((line = buff.readLine()) != null) {
                sb.append(line);
            }
            String content = sb.toString();
            JSONObject jsonObject = new JSONObject(content);
            // getString throws when success or msg is missing. The catch turns that into the fixed
            // network text, the same as for a body that is not JSON.
            String success = jsonObject.getString("success");
            if (success.equals("true")) {
                return success;
            }
            else {
                String msg = jsonObject.getString("msg"); // 返回错误信息

                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace(); // 若未请求成功
            return "网络不可用";
        } finally {
            if (http != null) {
                http.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(String result) { // 取消提示弹出框
        showCancelResult(result);
    }

    protected void showCancelResult(String result) {
        // Any string other than "true", whether a server msg or the network text, is toasted as it
        // is and leaves the collected state unchanged.
        switch (result) {
            case "true" :
                Toast.makeText(owner.activity.getApplicationContext(), "取消收藏成功",
                        Toast.LENGTH_SHORT).show();
                owner.activity.collectBtn.setText("收藏");
                owner.activity.collected = false;
                break;
            default:
                Toast.makeText(owner.activity.getApplicationContext(), result,
                        Toast.LENGTH_SHORT).show();
                break;
        }

    }

}
