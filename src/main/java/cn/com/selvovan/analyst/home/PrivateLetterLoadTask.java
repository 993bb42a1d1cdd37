/*
 * Fetches the user's private-letter list in the background, caches the raw response and turns each
 * array element into a PrivateLetterData. On the UI thread it then replaces the fragment's letters
 * and rebinds the list. The outcome travels in the success flag and errorMessage fields rather
 * than in the returned list. stopRefresh is called for every outcome, and a successful but empty
 * response leaves the shown letters as they were.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.discovery.api.DiscoverCache;
import cn.com.selvovan.analyst.home.model.PrivateLetterData;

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
 * 私信列表数据加载异步任务
 */
class PrivateLetterLoadTask extends AsyncTask<Void, Void, List<PrivateLetterData>> {

    final PrivateLetterFragment fragment;
    /**
     * This is set only after the server reports success and every element has been parsed.
     * onPostExecute reads it instead of the list, so an empty list can still mean success.
     */
    private boolean success = false;
    /**
     * This message is replaced by the server's "msg" on a reported failure, and shown when the load
     * fails.
     */
    private String errorMessage = "网络不可用";

    PrivateLetterLoadTask(PrivateLetterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected List<PrivateLetterData> doInBackground(Void... params) {
        java.net.HttpURLConnection httpConnection = null;
        // This list is returned in every case; after a failure it may be empty or partly filled,
        // but success stays false, so it is ignored.
        List<PrivateLetterData> letters = new ArrayList<>();
        InputStreamReader inputStream = null;
        try {
            GlobalVariable globalVariable = (GlobalVariable) fragment.getActivity()
                    .getApplicationContext();
            // 获取我的ID
            String userId = globalVariable.getUserID();
            // 获取token
            String tokenKey = ApiUtils.makeToken(globalVariable.getTokenKey(), "Me", "getPrivateLetter");
            String getURL = ApiUtils.getBaseUrl() + "?m=Me&act=getPrivateLetter";
            getURL += "&token=" + tokenKey + "&userid=" + userId;
            URL url = new URL(getURL);
            Log.d("getPrivateLetter", url.toString().replace("token=" + tokenKey, "token=***"));
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setConnectTimeout(5 * 1000);
            httpConnection.setReadTimeout(5 * 1000);
            inputStream = new InputStreamReader(httpConnection.getInputStream());
            BufferedReader reader = new BufferedReader(inputStream);
            StringBuffer strBuff = new StringBuffer();
            String temp;
            while ((temp = reader.readLine()) != null) {
                strBuff.append(temp);
            }
            String result = strBuff.toString();
            JSONObject json = new JSONObject(result);
            if (json.getBoolean("success")) {
                // 缓存返回结果
                DiscoverCache.putCache(fragment.context, "PrivateLetterFragment", result);
                JSONArray array = new JSONArray(ApiUtils.decodeData(json.getString("data")));
                fragment.title = null;
                int length = array.length();
                JSONObject item;
                PrivateLetterData letter;
                for (int i = 0; i < length; i++) {
                    item = (JSONObject) array.get(i);
                    letter = new PrivateLetterData(item);
                    letters.add(letter);
                }
                // --新建adapter，刷新列表用
                fragment.adapter = new PrivateLetterAdapter(fragment, fragment.letters, fragment.getActivity());
                // 请求完成
                success = true;
            } else {
                errorMessage = json.getString("msg");
            }
        } catch (Exception e) {
            // Any exception, including a missing success or msg key, leaves success false and
            // keeps the last errorMessage value.
            e.printStackTrace();
        } finally {
            if (httpConnection != null) httpConnection.disconnect();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return letters;
    }

    @Override
    protected void onPostExecute(List<PrivateLetterData> privateLetterDatas) {
        super.onPostExecute(privateLetterDatas);
        // 关闭刷新
        fragment.listView.stopRefresh();
        // 内容不为空
        if (success) {
            // An empty successful result keeps the old rows on screen instead of clearing them.
            if (!privateLetterDatas.isEmpty()) {
                fragment.letters.clear();
                fragment.letters.addAll(privateLetterDatas);
                // A new adapter is built when none was set, so setAdapter below is not handed
                // null.
                if (fragment.adapter == null) {
                    fragment.adapter = new PrivateLetterAdapter(fragment, fragment.letters, fragment.context);
                }
                fragment.listView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            // This shows either the server's msg or the default network message.
            Toast.makeText(fragment.context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
