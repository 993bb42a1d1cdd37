/*
 * Lists the current user's fans, reusing the followed-users layout with its own title and a search
 * header. FansUserLoadTask receives this activity and fills loadedFans, with each entry built
 * through parseFan. Search text changes go to FansSearchWatcher, and filterFans copies the fans
 * whose nickname contains the keyword into a caller-supplied list such as shownFans.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class FansUserActivity extends Activity {
    EditText fansSearchEdit;
    ImageView fansClearButton;

    ListView fansListView;
    FansUserAdapter fansAdapter;

    /**
     * shownFans holds the displayed entries; loadedFans keeps the full loaded set that searches
     * filter from.
     */
    ArrayList<FanUser> shownFans = new ArrayList<FanUser>();
    ArrayList<FanUser> loadedFans = new ArrayList<FanUser>();
    Handler fansHandler = new Handler();

    Runnable fansSearchRunnable = new FansSearchRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concern_user);

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new FansBackClickListener(this));

        ((TextView) findViewById(R.id.concernUser_title)).setText("我的粉丝");

        // The list id comes from the shared layout, so it keeps the collect_news_list name here.
        fansListView = (ListView) findViewById(R.id.collect_news_list);

        FansUserLoadTask task = new FansUserLoadTask(this);
        task.execute();

        LayoutInflater layoutInflater = getLayoutInflater();
        View searchHead = layoutInflater.inflate(R.layout.search_layout, null);

        fansClearButton = (ImageView) searchHead.findViewById(R.id.ivDeleteText);
        fansSearchEdit = (EditText) searchHead.findViewById(R.id.etSearch);
        fansSearchEdit.setHint("搜索粉丝");
        fansClearButton.setOnClickListener(new FansSearchClearListener(this));

        fansSearchEdit.addTextChangedListener(new FansSearchWatcher(this));

        fansListView.addHeaderView(searchHead);
    }

    FanUser parseFan(JSONObject json_user)
    {
        // A missing key stops parsing at that field, and the partly filled fan is still returned.
        FanUser user = new FanUser(this);

        try {
            user.userId = json_user.getString("user_id");
            user.userType = json_user.getString("user_type");
            user.nickName = json_user.getString("nick_name");
            user.fansCount = json_user.getString("fans_count");
            user.concernCount = json_user.getString("concern_count");
            user.userLevel = json_user.getString("user_level");
            user.concernEachOther = json_user.getBoolean("concern_each_other");
            user.attachUrl = json_user.getString("attach_url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * Appends without clearing result. The case-sensitive substring test means an empty keyword
     * adds every loaded fan.
     */
    final void filterFans(ArrayList<FanUser> result, String keyword) {
        int len = loadedFans.size();
        for (int i = 0; i < len; ++i) {
            FanUser user = loadedFans.get(i);
            if (user.nickName.contains(keyword)) {
                result.add(user);
            }
        }
    }

}
