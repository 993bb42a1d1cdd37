package cn.com.selvovan.analyst.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.selvovan.analyst.AppTestBase;
import cn.com.selvovan.analyst.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/** Helpers for the Home tab's and the messages centre's screens. */
public abstract class HomeTestBase extends AppTestBase {

    /** A user of the store's own, so that once-only acts (likes, sign-in) start afresh. */
    static Map<String, Object> newUser(String nick) {
        Map<String, Object> u = new LinkedHashMap<>();
        // Phone number derived from the user count: with 12 users stored this gives 13700000012,
        // new on each call as long as the table only grows.
        u.put("mobile_phone", String.valueOf(13700000000L + server.store.table("users").size()));
        // login(Map) relies on this password, so the two must stay the same.
        u.put("password", "secret1");
        u.put("nick_name", nick);
        u.put("user_type", "投资者");
        u.put("concerned_futures", "螺纹钢");
        u.put("user_level", "1");
        u.put("experience", "0");
        u.put("bonus_point", "0");
        u.put("attach_url", "");
        u.put("mypage_attach_url", "");
        u.put("introduction", "");
        return server.store.insert("users", u);
    }

    static MainActivity login(Map<String, Object> user) {
        return login((String) user.get("mobile_phone"), "secret1");
    }

    /** The fragment of this type the activity holds (a tab it has created). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // isInstance is false for null, so empty slots in the fragment list are skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the list row of the adapter position, as the list reports it. */
    static void tapRow(ListView list, int position) {
        // performItemClick takes a position that counts header rows, so their number is added; the
        // adapter position is passed as the row id.
        list.performItemClick(null, position + list.getHeaderViewsCount(), position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** How many rows of data the list shows (0 before it has an adapter). */
    static int rows(ListView list) {
        ListAdapter all = list.getAdapter();
        // The header and footer wrapper is unwrapped so that only data rows are counted.
        if (all instanceof HeaderViewListAdapter) {
            all = ((HeaderViewListAdapter) all).getWrappedAdapter();
        }
        return all == null ? 0 : all.getCount();
    }
}
