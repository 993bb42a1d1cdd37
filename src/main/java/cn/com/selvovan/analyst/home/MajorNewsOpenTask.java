/*
 * Fetches one news article by id after a row tap and opens NewsDetailActivity with its title,
 * publish time, comment count, content and id as extras. doInBackground returns the string "true"
 * on success, the server's msg on a reported failure, or 网络不可用 on any exception. onPostExecute
 * branches on that string and shows anything other than "true" as a toast. The article fields pass
 * between the two steps in the newsItem field.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class MajorNewsOpenTask extends AsyncTask<Void, Void, String>
{
    MajorNewsItemClickListener listener;
    String newsId;

    MajorNewsOpenTask(MajorNewsItemClickListener listener,String newsId)
    {
        this.listener = listener;
        this.newsId = newsId;
    }


    /**
     * Filled only on success, and read by onPostExecute only when the result is "true".
     */
    private NewsItem newsItem = new NewsItem();

    @Override
    protected String doInBackground(Void... paramVarArgs)
    {

        String result;
        HttpURLConnection conn = null;
        InputStreamReader in = null;
        try {
            GlobalVariable globalVariable = (GlobalVariable) listener.fragment.getActivity().getApplicationContext();
            String tokenKey = globalVariable.getTokenKey();

            String token = ApiUtils.makeToken(tokenKey, "News", "getNewsById");

            // The news id and the token go into the query string as given, without URL encoding.
            URL url = new URL(ApiUtils.getBaseUrl()+"?m=News&act=getNewsById&newsid=" + newsId+"&token=" + token);

            // 日志中不输出 token
            Log.d("getNewsById", ApiUtils.getBaseUrl()+"?m=News&act=getNewsById&newsid=" + newsId);

            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            // Connect and read each have a 5000 ms limit; exceeding it throws, and the task
            // returns 网络不可用.
            conn.setReadTimeout(5000);
            in = new InputStreamReader(conn.getInputStream());
            BufferedReader buffer = new BufferedReader(in);
            String inputLine; // 接受返回的数据
            StringBuffer resultData = new StringBuffer(); // 存储返回的数据

            while ((inputLine = buffer.readLine()) != null) {
                resultData.append(inputLine); // 接受返回值
            }
            String data = resultData.toString(); // 获取返回的 json
            JSONObject resultObject = new JSONObject(data); // 转换为JSONObject
            // success is read as a string, so a JSON boolean true becomes "true" and matches the
            // check below.
            result = resultObject.getString("success");
            if(result.equals("true")){
                // A missing key among these throws JSONException, which the catch turns into
                // 网络不可用.
                newsItem.setTitle(resultObject.getString("title"));
                newsItem.setPublishTime(resultObject.getString("publish_time"));
                newsItem.setCommentCount(resultObject.getString("comment_count"));
                newsItem.setContent(resultObject.getString("content"));
                newsItem.setNewsId(resultObject.getString("news_id"));
            }else{
                result = resultObject.getString("msg");
            }
            // The finally block still runs after this return, disconnecting and closing the
            // reader.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "网络不可用";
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
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        // The fragment has left its activity if the user left the screen meanwhile; nothing is
        // shown then.
        if (listener.fragment.getActivity() == null) {
            return;
        }
        if(result.equals("true")){
            Intent intent = new Intent();

            intent.setClass(listener.fragment.getActivity(),NewsDetailActivity.class);
            intent.putExtra("NewsTitle",newsItem.getTitle());

            intent.putExtra("PublishTime",newsItem.getPublishTime());
            // getCommentCount returns an int, so this extra is an int: "12" becomes 12, while an
            // empty or non-numeric count becomes 0.
            intent.putExtra("NewsCommentCount",newsItem.getCommentCount());
            intent.putExtra("NewsContent",newsItem.getContent());
            intent.putExtra("NewsID",newsItem.getNewsId());

            listener.fragment.startActivity(intent);
        } else {
            Toast.makeText(listener.fragment.getActivity(), result, Toast.LENGTH_SHORT).show();
        }

    }
}
