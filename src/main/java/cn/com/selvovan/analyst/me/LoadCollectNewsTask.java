package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

// Referenced classes of package cn.com.selvovan.analyst.me:
//            CollectNewsActivity, CollectNewsAdapter

class LoadCollectNewsTask extends AsyncTask<Void, Void, Boolean>
{
    final CollectNewsActivity activity;

    LoadCollectNewsTask(CollectNewsActivity collectactivity)
    {
        activity = collectactivity;
    }

    protected Boolean fetchCollectNews(Void... avoid)
    {
        HttpURLConnection httpurlconnection = null;
        InputStreamReader inputstreamreader = null;
        try
        {
            GlobalVariable globalvariable = (GlobalVariable)activity.getApplicationContext();
            String s = globalvariable.getUserID();
            String s1 = globalvariable.getTokenKey();
            String s2 = ApiUtils.makeToken(s1, "", "getUserCollectNews");
            URL url = new URL((new StringBuilder()).append(ApiUtils.getBaseUrl()).append("?m=").append("Me").append("&act=").append("getUserCollectNews").append("&token=").append(s2).append("&userid=").append(s).toString());
            // keep the request token out of the log
            Log.d("collectnews", url.toString().replace("&token=" + s2, "&token=***"));
            httpurlconnection = (HttpURLConnection)url.openConnection();
            inputstreamreader = new InputStreamReader(httpurlconnection.getInputStream());
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            StringBuffer stringbuffer = new StringBuffer();
            String s3;
            while((s3 = bufferedreader.readLine()) != null)
            {
                stringbuffer.append(s3);
            }
            String s4 = stringbuffer.toString();
            JSONObject jsonobject = new JSONObject(s4);
            if(!jsonobject.getBoolean("success"))
            {
                return false;
            }
            String s5 = jsonobject.getString("data");
            JSONArray jsonarray = new JSONArray(ApiUtils.decodeData(s5));
            int i = jsonarray.length();
            for(int j = 0; j < i; j++)
            {
                JSONObject jsonobject1 = (JSONObject)jsonarray.get(j);
                activity.newsList.add(activity.parseNews(jsonobject1));
            }
            activity.newsAdapter = new CollectNewsAdapter(activity, activity.newsList, activity);
            return true;
        }
        catch(Exception exception3)
        {
            exception3.printStackTrace();
            return false;
        }
        finally
        {
            if(httpurlconnection != null)
                httpurlconnection.disconnect();
            if(inputstreamreader != null)
                try
                {
                    inputstreamreader.close();
                }
                catch(IOException exception4)
                {
                    exception4.printStackTrace();
                }
        }
    }

    protected void showResult(Boolean boolean1)
    {
        super.onPostExecute(boolean1);
        if(boolean1.booleanValue())
            activity.newsListView.setAdapter(activity.newsAdapter);
    }

    @Override
    protected Boolean doInBackground(Void... avoid)
    {
        return fetchCollectNews(avoid);
    }

    @Override
    protected void onPostExecute(Boolean boolean1)
    {
        showResult(boolean1);
    }
}
