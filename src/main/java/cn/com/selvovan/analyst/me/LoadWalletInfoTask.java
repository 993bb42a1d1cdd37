/*
 * Loads the user's wallet entries in the background and shows them in WalletActivity's list.
 * doInBackground sends a signed Me/getMyWalletInfo request with the user id, decodes the reply's
 * data field with ApiUtils.decodeData, and turns each array element into a WalletInfoData. The
 * worker thread sets the loaded flag and errorMessage. onPostExecute uses them on the main thread
 * to pick one of three outcomes: a failure toast and hint, an empty hint, or the filled list. The
 * rows shown come from the activity's own walletInfos list, which the adapter also holds.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.me.model.WalletInfoData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载钱包信息任务
 */
class LoadWalletInfoTask extends AsyncTask<Void, Void, List<WalletInfoData>> {

    final WalletActivity activity;
    /**
     * Set only after every item has parsed; a partial list cut short by an exception mid-parse
     * still counts as a failure.
     */
    private boolean loaded = false;
    /**
     * Kept if the request throws. Replaced by the server's msg when success is false. Shown when the
     * load fails.
     */
    private String errorMessage = "网络不可用";

    LoadWalletInfoTask(WalletActivity activity) {
        this.activity = activity;
    }

    protected List<WalletInfoData> doInBackground(Void... params) {
        // Starts empty and is returned even on failure, so onPostExecute never receives null.
        List<WalletInfoData> result = new ArrayList<WalletInfoData>();

        HttpURLConnection conn = null;
        InputStreamReader inStrR = null;
        BufferedReader buffR = null;

        try {
            GlobalVariable ctx = (GlobalVariable) activity.getApplicationContext();

            String token = ctx.getTokenKey();
            String tokenCode = ApiUtils.makeToken(token, "Me", "getMyWalletInfo");
            String userid = ctx.getUserID();
            String addrStr = ApiUtils.getBaseUrl() + "?m=Me&act=getMyWalletInfo&token=" + tokenCode + "&userid=" + userid;
            URL addr = new URL(addrStr);
            // 日志中隐藏token
            Log.d("getMyWalletInfo", addrStr.replace(tokenCode, "***"));

            // 取得JSON文件
            conn = (HttpURLConnection)addr.openConnection();
            // Connecting and reading each give up after 5000 ms, which ends in the catch block
            // with the default error message.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            inStrR = new InputStreamReader(conn.getInputStream());
            buffR = new BufferedReader(inStrR);
            StringBuffer jsonStr = new StringBuffer();
            String aLine;
            while ((aLine = buffR.readLine()) != null) {
                jsonStr.append(aLine);
            }

            // 解析文件
            String resultStr = jsonStr.toString();
            JSONObject jsonObject = new JSONObject(resultStr);
            boolean isSuccess = jsonObject.getBoolean("success");
            if (isSuccess) {
                resultStr = jsonObject.getString("data");
                // The data string goes through ApiUtils.decodeData before it is parsed as a JSON
                // array of wallet entries.
                resultStr = ApiUtils.decodeData(resultStr);
                JSONArray items = new JSONArray(resultStr);
                int count = items.length();
                for (int i = 0; i < count; i ++) {
                    JSONObject o = (JSONObject) items.get(i);
                    WalletInfoData wi = new WalletInfoData(o);
                    result.add(wi);
                }
                loaded = true;
            } else {
                // If msg is absent, getString throws and the catch keeps the default message.
                errorMessage = jsonObject.getString("msg");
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

        return result;
    }

    protected void onPostExecute(List<WalletInfoData> result) {
        super.onPostExecute(result);
        // Stops the list's refresh indicator first, so it ends whether the load succeeded or not.
        activity.listView.stopRefresh();
        if (! loaded) {
            Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            activity.hintText.setText("加载失败...");
            activity.hintText.setVisibility(View.VISIBLE);
            return;
        }

        if (! result.isEmpty()) {
            // The list is cleared and refilled in place rather than replaced, because the adapter
            // is built around this same walletInfos list and reads it on each redraw.
            activity.walletInfos.clear();
            activity.walletInfos.addAll(result);
            // The adapter is created once, on the first non-empty load, and reused after that.
            if (activity.adapter == null) {
                activity.adapter = new WalletAdapter(activity, activity.walletInfos, activity);
            }
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
            activity.hintText.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        } else {
            // An empty but successful reply also clears rows left from an earlier load before
            // showing the empty hint.
            activity.walletInfos.clear();
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            activity.hintText.setText("空空如也...");
            activity.hintText.setVisibility(View.VISIBLE);
        }
    }
}
