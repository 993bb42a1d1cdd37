/*
 * Load-more step for the major news list. It repeats the getMajorNewsList request with a begintime
 * taken from the fragment's earliestDate, parses each returned entry with parseNews and appends
 * the items to fragment.newsItems. It relies on MajorNewsLoadTask having created fragment.adapter,
 * since onPostExecute calls notifyDataSetChanged on it. Unlike the refresh load, it writes nothing
 * to the cache.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MajorNewsMoreLoadTask extends AsyncTask<Void, String, List<NewsItem>>
{
    MajorNewsFragment fragment;

    MajorNewsMoreLoadTask(MajorNewsFragment fragment)
    {
        this.fragment =fragment;
    }

    /**
     * True when the request and parsing ran without an exception, including a reply whose success
     * flag is false.
     */
    private boolean loaded = false;

    @Override
    protected List<NewsItem> doInBackground(Void... paramVarArgs)
    {
        HttpURLConnection conn = null;

        InputStreamReader in = null;

        List<NewsItem> list = new ArrayList<NewsItem>();

        try {
            try {

                GlobalVariable globalVariable = (GlobalVariable) fragment.getActivity().getApplicationContext();
                String tokenKey = globalVariable.getTokenKey();

                String token = ApiUtils.makeToken(tokenKey, "News", "getMajorNewsList");

                String beginTimeC;

                // Without an earliestDate the request carries no begintime and matches the one the
                // refresh load sends.
                if (fragment.earliestDate != null) {
                    beginTimeC = "&begintime=" + fragment.dateFormat.format(fragment.earliestDate);
                } else {
                    beginTimeC = "";
                }

                String url = ApiUtils.getBaseUrl()+"?m=News&act=getMajorNewsList&token" +
                        "=" + token + beginTimeC;

                // Encodes any space the date format puts into begintime, as between a date and a
                // time, since URL does no encoding of its own.
                url = url.replace(" ", "%20");

                URL url2 = new URL(url);

                conn = (HttpURLConnection) url2.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                in = new InputStreamReader(conn.getInputStream());
                BufferedReader buffer = new BufferedReader(in);
                String inputLine; // 接受返回的数据
                StringBuffer contentBuffer = new StringBuffer(); // 存储返回的数据

                while ((inputLine = buffer.readLine()) != null) {
                    contentBuffer.append(inputLine); // 接受返回值
                }
                String data = contentBuffer.toString();

                JSONObject resultObject = new JSONObject(data); // 转换为JSONObject

                // A reply with success false adds nothing, so it reaches onPostExecute as an empty
                // but loaded result.
                if (resultObject.getBoolean("success")) {
                    JSONArray jsonArray = new JSONArray(ApiUtils.decodeData(resultObject.getString
                            ("data")));

                    int count = jsonArray.length();

                    for (int i = 0; i < count; i++) {
                        JSONObject newsObj = (JSONObject) jsonArray.get(i);

                        NewsItem news = fragment.parseNews(newsObj);

                        list.add(news);
                    }
                }

                loaded = true;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            publishProgress("获取新闻列表失败,请稍后再试。。。");
            e.printStackTrace();
        }

        return list;
    }

    // 加载完毕
    @Override
    protected void onPostExecute(List<NewsItem> result)
    {
        super.onPostExecute(result);

        fragment.listView.stopLoadMore();

        // A request that threw shows 网络不可用 and leaves the list as it was.
        if (!loaded) {
            Toast.makeText(fragment.listView.getContext().getApplicationContext(), "网络不可用", Toast
                    .LENGTH_SHORT).show();
        } else {
            // An empty loaded result, from an empty data array or a failed reply, sets the footer
            // text to 已没有更多数据 instead of changing the list.
            if (result.isEmpty()) {
                fragment.listView.setFootTextView("已没有更多数据");
            } else {
                // Appends rather than replaces, keeping the rows already shown above the new ones.
                fragment.newsItems.addAll(result);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    // 更新提示信息
    @Override
    protected void onProgressUpdate(String... info)
    {
        // 显示最新提示信息
        Toast.makeText(fragment.getActivity(), info[0], Toast.LENGTH_SHORT).show();
        super.onProgressUpdate(info);
    }
}
