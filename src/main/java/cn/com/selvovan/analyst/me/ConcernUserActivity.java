/*
 * Shows the users the current user follows, with a search header above the list. onCreate starts
 * two independent tasks: one loads the groups JSON and one loads the users. The users task fills
 * loadedUsers and builds ConcernUser objects through parseUser. Search text changes go to
 * ConcernSearchWatcher, and filterUsers copies matching entries from loadedUsers into a
 * caller-supplied list such as shownUsers. loadGroups turns the groups array into single-key maps
 * in groupList.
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
import android.widget.PopupWindow;

import cn.com.selvovan.analyst.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConcernUserActivity extends Activity {
    EditText searchEdit;
    ImageView clearSearchButton;
    PopupWindow groupPopup;

    ListView userListView;
    ConcernUserAdapter concernAdapter;

    /**
     * shownUsers is the list currently displayed; loadedUsers keeps the full loaded set that
     * searches filter from.
     */
    ArrayList<ConcernUser> shownUsers = new ArrayList<ConcernUser>();
    ArrayList<ConcernUser> loadedUsers = new ArrayList<ConcernUser>();
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * there.
     */
    Handler handler = new Handler();

    JSONArray groups;
    ArrayList<HashMap<String, String>> groupList = new ArrayList<HashMap<String, String>>();

    Runnable searchRunnable = new ConcernFilterRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concern_user);

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new ConcernUserBackListener(this));

        userListView = (ListView) findViewById(R.id.collect_news_list);

        LoadConcernGroupsTask groupsTask = new LoadConcernGroupsTask(this);
        groupsTask.execute();

        LoadConcernUsersTask task = new LoadConcernUsersTask(this);
        task.execute();

        LayoutInflater layoutInflater = getLayoutInflater();
        // The search bar is inflated separately and added as a list header, so it scrolls with the
        // list.
        View searchHead = layoutInflater.inflate(R.layout.search_layout, null);

        clearSearchButton = (ImageView) searchHead.findViewById(R.id.ivDeleteText);
        searchEdit = (EditText) searchHead.findViewById(R.id.etSearch);
        searchEdit.setHint("搜索关注");
        clearSearchButton.setOnClickListener(new ConcernSearchClearListener(this));

        searchEdit.addTextChangedListener(new ConcernSearchWatcher(this));

        userListView.addHeaderView(searchHead);
    }

    final int getDefaultWidth()
    {
        return dpToPx(80);
    }

    public int dpToPx(float dp) {
        float density = this.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 1.5, 33 dp gives 49.5 + 0.5 = 50 px.
        int px = (int)(density * dp + 0.5F);
        return px;
    }

    // converts a count of 32dp steps to pixels
    int toPixels(int dipValue) {
        // For example, 3 steps is 96 dp, which at density 2.0 gives 192.5, truncated to 192 px.
        return dpToPx(dipValue * 32);
    }

    ConcernUser parseUser(JSONObject json_user)
    {
        // Fields are filled in order; a missing key stops at that field and the partly filled user
        // is still returned.
        ConcernUser user = new ConcernUser(this);

        try {

            user.userId = json_user.getString("user_id");
            user.userType = json_user.getString("user_type");
            user.nickName = json_user.getString("nick_name");
            user.fansCount = json_user.getString("fans_count");
            user.concernCount = json_user.getString("concern_count");
            user.userLevel = json_user.getString("user_level");
            user.concernEachOther = json_user.getBoolean("concern_each_other");
            user.groupName = json_user.getString("group_name");
            user.concernId = json_user.getString("concern_id");
            user.attachUrl = json_user.getString("attach_url");



        } catch (Exception e) {
            e.printStackTrace();
        }

        return user;
    }

    HashMap<String, String> groupMap(String name)
    {
        HashMap<String, String> group = new HashMap<String, String>();
        group.put("group_name", name);
        return group;
    }

    protected void loadGroups()
    {
        // Starts at index 1, so the first entry of groups is never added. groups must be assigned
        // before this is called, and an entry that fails to parse is logged and skipped.
        for (int i = 1; i < groups.length(); i++) {
            try {
                JSONObject group = (JSONObject) groups.get(i);
                groupList.add(groupMap(group.getString("group_name")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends to result without clearing it. The match is a case-sensitive substring test, so an
     * empty keyword matches every loaded user.
     */
    final void filterUsers(ArrayList<ConcernUser> result, String keyword)
    {
        int len = loadedUsers.size();
        for (int i = 0; i < len; ++i) {
            ConcernUser user = loadedUsers.get(i);
            if (user.nickName.contains(keyword)) {
                result.add(user);
            }
        }
    }
}
