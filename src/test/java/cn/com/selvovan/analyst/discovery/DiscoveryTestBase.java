package cn.com.selvovan.analyst.discovery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import cn.com.selvovan.analyst.AppTestBase;
import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.me.SetUserMessageActivity;

import java.util.Arrays;

import org.robolectric.shadows.ShadowToast;

/** Helpers for the Discovery tab's screens. */
public abstract class DiscoveryTestBase extends AppTestBase {

    /** Opens the Discovery tab and its sub-tab of this title; returns that tab's fragment. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseFragment> T tab(MainActivity main, String title) {
        click(main, R.id.main_tab_discovery);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(Arrays.asList(DiscoveryFragment.tabTitles).indexOf(title));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof DiscoveryFragment) {
                for (Fragment f : page.getChildFragmentManager().getFragments()) {
                    // Fragments are matched by their own title, not by pager position.
                    if (f instanceof BaseFragment && title.equals(((BaseFragment) f).title)) {
                        // The cast is unchecked, so a wrong T fails only where the caller uses the
                        // result.
                        return (T) f;
                    }
                }
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The list's row for the adapter position, as the list builds it. */
    public static View row(BaseAdapter adapter, ListView list, int position) {
        // With no convertView the adapter builds a fresh row that is not on screen. Clicks on it
        // still reach the adapter's listeners.
        return adapter.getView(position, null, list);
    }

    /** The row at this position of a Discovery tab, once the tab has that many items. */
    public static View tabRow(MainActivity main, String title, int position) {
        BaseFragment<?> f = tab(main, title);
        // Waits until the tab holds more than position items, so the row exists.
        waitUntil(title + " items", () -> f.adapter.getCount() > position);
        return row(f.adapter, f.mListView, position);
    }

    /** The position of the post with this text in a posts tab, or -1. */
    public static int find(UserMsgFragment tab, String content) {
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            // Returns the first post whose text matches exactly.
            if (content.equals(tab.adapter.getMessage(i).getMessage_content())) {
                return i;
            }
        }
        return -1;
    }

    /** Posts a text through the composer the Discovery camera's long press opens, as the logged-in user. */
    public static void post(String text) {
        // The composer is started directly rather than through the long press.
        SetUserMessageActivity composer = start(SetUserMessageActivity.class, null);
        Spinner types = (Spinner) composer.findViewById(R.id.usertype_spinner);
        // Typing waits until the spinner has its message types.
        waitUntil("message types", () -> types.getAdapter() != null);
        type(composer, R.id.content_et, text);
        ShadowToast.reset();
        click(composer, R.id.save_text);
        waitForToast("发送成功");
        // 上一次发送的提示可能还在：等这一次的发送完成
        waitUntil("sent", composer::isFinishing);
    }
}
