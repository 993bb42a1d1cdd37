/*
 * Sends one vote to the server on a background thread and updates the row when the reply arrives.
 * doInBackground builds a GET request from the clicked record, then reads and parses the JSON
 * reply, setting success and voteCount. onPostExecute then runs showResult on the UI thread, which
 * reads those fields.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.ApiUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

class VoteTask extends AsyncTask<Void,Void,String> {      // <AsyncTask<Params类型,Progress类型,Result类型>>

    final VoteClickListener clickListener;
    /**
     * Carried from doInBackground to showResult; replaced by the server's voting_count only on
     * success.
     */
    String voteCount = "1";     // 投票总数
    boolean success = false;    // 标识投票是否成功

    VoteTask(VoteClickListener listener) {
        super();
        clickListener = listener;
    }

    /**
     * 在后台线程向服务器提交投票，返回提示信息
     */
    @Override
    protected String doInBackground(Void... params) {
        String msg;        // 向服务器发送GET请求，返回jsonString
        HttpURLConnection connection = null;
        InputStreamReader isReader = null;
        try {
            // The application context must be a GlobalVariable, which supplies the user id and
            // token key.
            GlobalVariable vars = (GlobalVariable) clickListener.adapter.context.getApplicationContext();
            String user_id = vars.getUserID();
            // The token's module and action match the m and act parameters below.
            String token = ApiUtils.makeToken(vars.getTokenKey(), "Competition", "setVoting");
            // Only report_no is URL-encoded; the user ids are inserted as they are.
            String report_no = URLEncoder.encode(clickListener.data.report_no, "UTF-8");
            URL url = new URL(ApiUtils.getBaseUrl() +
                    "?m=Competition" +
                    "&act=setVoting" +
                    "&token=" + token +
                    "&userid=" + user_id +
                    "&targetuserid=" + clickListener.data.user_id +
                    "&reportno=" + report_no);

            // 日志中不输出token
            Log.d("setVoting", "userid=" + user_id +
                    "&targetuserid=" + clickListener.data.user_id +
                    "&reportno=" + report_no);
            connection = (HttpURLConnection) url.openConnection();
            // Read and connect each wait at most 10000 ms, i.e. 10 seconds, before throwing into
            // the catch below.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            isReader = new InputStreamReader(connection.getInputStream());
            BufferedReader bReader = new BufferedReader(isReader);  // 字符缓冲输入流的创建
            StringBuffer jsonStringBuf = new StringBuffer();        // 存储拼接返回json数据字符串
            String readLine = "";
            // Lines are joined without separators, which JSON parsing does not need.
            while ((readLine = bReader.readLine()) != null) {
                jsonStringBuf.append(readLine);
            }
            String jsonString = jsonStringBuf.toString(); // 得到jsonString

            JSONObject json = new JSONObject(jsonString);
            // success is set only when the success field is the string true; msg is read in either
            // case.
            if(json.getString("success").equals("true")) {
                success = true;
                voteCount = json.getString("voting_count");
            }
            msg = json.getString("msg");
        } catch (Exception e) {
            // Any failure, including a missing JSON field, is reported with the fixed network
            // message; if it happens after success was set, success stays true.
            e.printStackTrace();
            msg = "网络不可用";
        } finally {
            if (connection != null)
                connection.disconnect();
            if(isReader != null)
                try {
                    isReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return msg;     // 返回结果字符串，告知用户是否成功投票
    }

    /**
     * 在这里可以做UI更新，并且把返回结果显示出来。
     * @param result The result of the operation computed by {@link #doInBackground}.
     */
    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    /**
     * Shows the message either way. On success it also relabels the held button with the count
     * plus 票 and writes voting_by_me true and the new count into the adapter's list at the saved
     * position, so a later getView keeps the voted state.
     */
    protected void showResult(String result) {
        if (success) {
            Toast.makeText(clickListener.adapter.context, result, Toast.LENGTH_SHORT).show();
            clickListener.holder.voteButton.setText(ApiUtils.formatCount(voteCount) + "票");
            clickListener.holder.voteButton.setBackgroundResource(R.drawable.btn_voted);
            clickListener.adapter.data.get(clickListener.position).voting_by_me = "true";
            clickListener.adapter.data.get(clickListener.position).voting_count = voteCount;
        } else {
            Toast.makeText(clickListener.adapter.context, result, Toast.LENGTH_SHORT).show();
        }
    }
}
