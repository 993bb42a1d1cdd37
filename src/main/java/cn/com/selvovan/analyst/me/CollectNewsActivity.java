/*
 * Lists the user's collected news. LoadCollectNewsTask receives this activity, and the JSON items
 * are turned into CollectNewsItem objects through parseNews. Tapping a row goes through
 * CollectNewsItemClickListener. When a started screen returns RESULT_OK with a newsID extra,
 * onActivityResult removes the matching items from newsList and refreshes the adapter. The edit
 * text toggles edit mode through CollectNewsEditListener.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CollectNewsActivity extends Activity {
    List<CollectNewsItem> newsList = new ArrayList<CollectNewsItem>();
    CollectNewsAdapter newsAdapter;

    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    ListView newsListView;

    boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_news);

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new CollectNewsBackListener(this));

        newsListView = (ListView) findViewById(R.id.collect_news_list);

        LoadCollectNewsTask task = new LoadCollectNewsTask(this);
        task.execute();


        newsListView.setOnItemClickListener(new CollectNewsItemClickListener(this));

        TextView editText = (TextView) findViewById(R.id.edit_text);
        editText.setOnClickListener(new CollectNewsEditListener(this, editText));
    }


    CollectNewsItem parseNews(JSONObject json_news)
    {
        // Each item is created before parsing, so a missing key leaves the later fields unset
        // while the item is still returned.
        CollectNewsItem item = new CollectNewsItem(this);

        try {
            item.title = json_news.getString("title");
            item.collectId = json_news.getString("collect_id");
            item.newsId = json_news.getString("news_id");
            item.publishTime = json_news.getString("publish_time");
            item.type = json_news.getString("data_type");
            item.summary = json_news.getString("news_summary");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    void removeNews(String newsID)
    {
        // An iterator is used so matching items can be removed during the loop without a
        // concurrent modification error.
        Iterator<CollectNewsItem> iterator = newsList.iterator();
        while (iterator.hasNext()) {
            CollectNewsItem item = iterator.next();
            // Every item whose newsId matches is removed, not just the first. newsAdapter must
            // already be assigned before this runs.
            if (item.newsId.equals(newsID))
            {
                iterator.remove();
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("collect_result", "requestCode" + requestCode + " resultCode" + resultCode);

        // Only the result code is checked; the request code is logged but not used to tell callers
        // apart.
        switch(resultCode)
        {
            case RESULT_OK:
            {
                // On RESULT_OK the returned intent is expected to be present and to carry a newsID
                // extra.
                String newsID = data.getStringExtra("newsID");

                removeNews(newsID);
            }
            break;
            case RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

}
