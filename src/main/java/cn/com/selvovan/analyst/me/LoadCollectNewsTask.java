/*
 * Runs a background request for the signed-in user's collected news and adds each decoded item to
 * the activity's newsList. Only after a successful result does it attach the adapter to the list
 * view on the UI thread. The activity is shared state: this task writes newsList and newsAdapter,
 * and relies on parseNews and newsListView.
 */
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

class LoadCollectNewsTask extends AsyncTask<Void, Void, Boolean>
{
    final CollectNewsActivity activity;

    LoadCollectNewsTask(CollectNewsActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Works off the UI thread, so it only fills data and builds the adapter. Attaching the adapter
     * to the list view is left to showResult.
     */
    protected Boolean fetchCollectNews(Void... params)
    {
        HttpURLConnection httpurlconnection = null;
        InputStreamReader inputstreamreader = null;
        try
        {
            GlobalVariable globalvariable = (GlobalVariable)activity.getApplicationContext();
            String userId = globalvariable.getUserID();
            String tokenKey = globalvariable.getTokenKey();
            // The request token is derived from the stored token key with an empty middle argument
            // and the action name, which must match the act in the query string.
            String token = ApiUtils.makeToken(tokenKey, "", "getUserCollectNews");
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=getUserCollectNews&token=" + token + "&userid=" + userId);
            // keep the request token out of the log
            Log.d("collectnews", url.toString().replace("&token=" + token, "&token=***"));
            httpurlconnection = (HttpURLConnection)url.openConnection();
            inputstreamreader = new InputStreamReader(httpurlconnection.getInputStream());
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            StringBuffer stringbuffer = new StringBuffer();
            String line;
            // Lines are joined with no separators. This is harmless for JSON, because line breaks
            // there are only whitespace.
            while((line = bufferedreader.readLine()) != null)
            {
                stringbuffer.append(line);
            }
            String response = stringbuffer.toString();
            JSONObject jsonobject = new JSONObject(response);
            // A response whose success flag is false ends the task with false, and nothing is
            // added to the list.
            if(!jsonobject.getBoolean("success"))
            {
                return false;
            }
            String data = jsonobject.getString("data");
            // The data field is a string that must go through ApiUtils.decodeData before it parses
            // as a JSON array of news objects.
            JSONArray jsonarray = new JSONArray(ApiUtils.decodeData(data));
            int i = jsonarray.length();
            for(int j = 0; j < i; j++)
            {
                JSONObject item = (JSONObject)jsonarray.get(j);
                // Items are appended without clearing the list first. Running the task twice on
                // the same activity therefore adds the items twice.
                activity.newsList.add(activity.parseNews(item));
            }
            activity.newsAdapter = new CollectNewsAdapter(activity, activity.newsList, activity);
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            // The connection is released on every path, including the early false return.
            if(httpurlconnection != null)
                httpurlconnection.disconnect();
            if(inputstreamreader != null)
                try
                {
                    inputstreamreader.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
        }
    }

    protected void showResult(Boolean result)
    {
        super.onPostExecute(result);
        // The adapter is attached only on success, so a failed load leaves the list view as it
        // was.
        if(result)
            activity.newsListView.setAdapter(activity.newsAdapter);
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        return fetchCollectNews(params);
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        showResult(result);
    }
}
