/*
 * Sends the collect request for the report shown in ReportDetailActivity on a background thread
 * and reports the outcome on the UI thread. The request carries the user id, the report id from
 * dataItem and a fixed datatype. A success reply supplies the collect id that CancelCollectTask
 * needs later. showCollectResult then switches collectBtn to a two-line label and sets
 * activity.collected, so the next click runs CancelCollectTask.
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
import java.net.URLEncoder;

import org.json.JSONObject;

import cn.com.selvovan.analyst.ApiUtils;

class CollectTask extends AsyncTask<Void, Void, String> {

    final ReportCollectClickListener owner;

    CollectTask(ReportCollectClickListener reportCollectClickListener) {
        owner = reportCollectClickListener;
    }

    protected String doInBackground(Void... params) {
        HttpURLConnection http = null;
        InputStreamReader in = null;
        try {
            String userid = owner.activity.appState.getUserID();// 用户ID
            String token = ApiUtils.makeToken(owner.activity.appState.getTokenKey(), "Me", "setUserCollectNews");// 接口请求的token
            String newsid = owner.activity.dataItem.getReport_id();
            // Only datatype is URL-encoded as UTF-8, because it is non-ASCII text. The token,
            // newsid and userid are appended as they are.
            String datatype = URLEncoder.encode("研报", "UTF-8");
            // 接口请求地址
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=setUserCollectNews&token=" + token
                    + "&newsid=" +  newsid + "&userid=" + userid + "&datatype=" +
                    datatype);
            // The token is replaced by *** so the logged url does not expose it.
            Log.d("setUserCollectNews", url.toString().replace("token=" + token, "token=***"));
            http = (HttpURLConnection) url.openConnection();// 获取服务器数据
            http.setReadTimeout(5 * 1000);// 设置超时时间毫秒
            http.setConnectTimeout(5 * 1000);// 设置超时时间
            in = new InputStreamReader(http.getInputStream());
            BufferedReader buff = new BufferedReader(in);
            String line;
            StringBuffer sb = new StringBuffer();
            while ((line = buff.readLine()) != null) {
                sb.append(line);
            }
            String content = sb.toString();
            JSONObject jsonObject = new JSONObject(content);
            // Only the exact string "true" counts as success. Any other value makes the task
            // return the server's msg instead.
            String success = jsonObject.getString("success");
            if (success.equals("true")) {
                // collectId takes the returned collect_id, which CancelCollectTask
                // later sends as collectid. It is written on the background thread.
                owner.activity.collectId = jsonObject.getString("collect_id");
                return success;
            }
            else {
                String msg = jsonObject.getString("msg"); // 返回错误信息
                return msg;
            }
        } catch (Exception e) {
            // Connection errors, HTTP error statuses, malformed JSON and missing keys all end here
            // and become the fixed network text.
            e.printStackTrace();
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
    protected void onPostExecute(String result) {
        showCollectResult(result);
    }


    protected void showCollectResult(String result) {
        switch (result) {
            case "true" :
                Toast.makeText(owner.activity.getApplicationContext(), "收藏成功",
                        Toast.LENGTH_SHORT).show();
                // The \n splits the button label over two lines.
                owner.activity.collectBtn.setText("取消\n收藏");
                owner.activity.collected = true;
                break;
            // A server msg or the network text is toasted as it is. The button and the collected
            // flag stay as they were.
            default:
                Toast.makeText(owner.activity.getApplicationContext(), result,
                        Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
