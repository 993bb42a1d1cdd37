/*
 * Pull-to-refresh load of the major news list. On a background thread it requests getMajorNewsList
 * with a signed token, caches a successful raw reply, decodes its data field and turns each entry
 * into a NewsItem through the fragment's parseNews. On the UI thread it ends the list's refresh
 * state. If items came back, it replaces fragment.newsItems with them, creating the adapter on
 * first use. MajorNewsMoreLoadTask later appends to the same list.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.discovery.api.DiscoverCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MajorNewsLoadTask extends AsyncTask<Void, Void, List<NewsItem>>
{
    MajorNewsFragment fragment;

    MajorNewsLoadTask(MajorNewsFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Set once the request and JSON parsing finish without an exception, even when the server
     * reports failure.
     */
    private boolean loaded = false;

    private String errorMessage = "网络不可用";

    @Override
    protected List<NewsItem> doInBackground(Void... paramVarArgs)
    {

        HttpURLConnection conn = null;

        List<NewsItem> list = new ArrayList<NewsItem>();

        InputStreamReader in = null;
        try {
            GlobalVariable globalVariable = (GlobalVariable) fragment.getActivity()
                    .getApplicationContext();
            String tokenKey = globalVariable.getTokenKey();
            // The token is built from the app's token key together with the module and action
            // named in the URL.
            String token = ApiUtils.makeToken(tokenKey, "News", "getMajorNewsList");

            URL url = new URL(ApiUtils.getBaseUrl()+"?m=News&act=getMajorNewsList&token=" + token);

            // 日志中不输出 token
            Log.d("getMajorNewsList", ApiUtils.getBaseUrl()+"?m=News&act=getMajorNewsList");

            conn = (HttpURLConnection) url.openConnection();
            // Connect and read each give up after 5000 ms; a timeout throws into the catch below
            // and leaves loaded false.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            in = new InputStreamReader(conn.getInputStream());
            BufferedReader buffer = new BufferedReader(in);
            String inputLine; // 接受返回的数据
            StringBuffer resultData = new StringBuffer(); // 存储返回的数据

            // readLine drops line breaks, so the lines are joined into one string before JSON
            // parsing.
            while ((inputLine = buffer.readLine()) != null) {
                resultData.append(inputLine); // 接受返回值
            }
            String data = resultData.toString();
            JSONObject resultObject = new JSONObject(data); // 转换为JSONObject

            if (resultObject.getBoolean("success")) {
                // Only a successful reply is cached, under the key MajorNewsFragment, and it is
                // the raw text before decoding.
                DiscoverCache.putCache(fragment.context, "MajorNewsFragment", data);

                JSONArray jsonArray = new JSONArray(ApiUtils.decodeData(resultObject.getString
                        ("data")));

                // Cleared before the new list is parsed; MajorNewsMoreLoadTask adds a begintime
                // parameter only when earliestDate is not null.
                fragment.earliestDate = null;

                int count = jsonArray.length();

                for (int i = 0; i < count; i++) {
                    JSONObject obj = (JSONObject) jsonArray.get(i);

                    NewsItem news = fragment.parseNews(obj);
                    list.add(news);
                }
            } else {
                errorMessage = resultObject.getString("msg");
            }

            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (conn != null) {
                    conn.disconnect();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    // 加载完毕
    @Override
    protected void onPostExecute(List<NewsItem> result)
    {
        super.onPostExecute(result);

        fragment.listView.stopRefresh();

        // A failed or empty load leaves the old items on screen; only a non-empty result replaces
        // them.
        if (loaded) {
            if (!result.isEmpty()) {
                fragment.newsItems.clear();
                fragment.newsItems.addAll(result);

                // The adapter is created on the first successful load and wraps fragment.newsItems
                // itself, so the clear and addAll above are what it shows.
                if (fragment.adapter == null) {
                    fragment.adapter = new MajorNewsAdapter(fragment, fragment.newsItems, fragment.context);
                }
                fragment.listView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
