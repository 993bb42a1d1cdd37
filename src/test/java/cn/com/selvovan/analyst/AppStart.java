/*
 * Entry point that runs the nested Run test through JUnit, prints each failure's stack trace, and
 * exits with 0 on success or 1 otherwise. Run inherits the server started by AppTestBase and walks
 * the splash, guide, login and main screens with start and next. After each step it prints every
 * visible, non-empty text in the screen's view tree.
 */
package cn.com.selvovan.analyst;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import cn.com.selvovan.analyst.analyst.AnalystFragment;
import cn.com.selvovan.analyst.discovery.DiscoveryFragment;
import cn.com.selvovan.analyst.home.HomeFragment;
import cn.com.selvovan.analyst.login.GuideActivity;
import cn.com.selvovan.analyst.login.LoginActivity;
import cn.com.selvovan.analyst.login.SplashActivity;
import cn.com.selvovan.analyst.me.MeFragment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start: runs the replacement server and the app under Robolectric, the app's host here.
 * It starts SplashActivity, follows the screens the app opens, does a user's part where one is
 * asked for (swipes past the guide, logs in with the seeded account), and prints each screen.
 */
public class AppStart {

    public static void main(String[] args) {
        // Set before JUnitCore runs so the Robolectric runner sees it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static class Run extends AppTestBase {

        @Test
        public void start() {
            Activity screen = start(SplashActivity.class, null);
            show(screen);
            screen = next(screen, GuideActivity.class);
            show(screen);
            ((GuideActivity) screen).onPageSelected(2);
            // Acts out the user swiping past the last guide page. Page 2 is selected, a state
            // field inside the pager's right edge effect is set through reflection, and the scroll
            // is then reported idle (state 0). The next step expects GuideActivity to have started
            // LoginActivity.
            Object edge = org.robolectric.util.ReflectionHelpers.getField(screen.findViewById(R.id.viewpager), "mRightEdge");
            org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(edge, "mEdgeEffect"), "mState", 1);
            ((GuideActivity) screen).onPageScrollStateChanged(0);
            screen = next(screen, LoginActivity.class);
            type(screen, R.id.account, "13800000001");
            type(screen, R.id.password, "analyst1");
            show(screen);
            click(screen, R.id.email_sign_in_button);
            MainActivity main = next(screen, MainActivity.class);
            // Each tab in turn, once its screen has loaded what it asks the server for.
            String[] names = {"首页", "发现", "分析师", "我"};
            // names, tabs and pages are read by the same index i, so they must keep the same
            // length and order.
            int[] tabs = {R.id.main_tab_home, R.id.main_tab_discovery, R.id.main_tab_analyst, R.id.main_tab_me};
            Class<?>[] pages = {HomeFragment.class, DiscoveryFragment.class, AnalystFragment.class, MeFragment.class};
            for (int i = 0; i < tabs.length; i++) {
                click(main, tabs[i]);
                // The condition turns true only after a fixed two seconds, well inside waitUntil's
                // 15-second limit; meanwhile the main looper is idled so the tab's server results
                // get posted.
                long until = System.currentTimeMillis() + 2000;
                waitUntil("tab " + names[i], () -> System.currentTimeMillis() > until);
                for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                    // getFragments can hold several fragments, and isInstance is false for a null
                    // entry, so only the current tab's page is printed.
                    if (pages[i].isInstance(page)) {
                        show("MainActivity, tab " + names[i], page.getView());
                    }
                }
            }
        }

        private static void show(Activity activity) {
            // A condition that is true at once gives exactly one idle pass of the main looper, so
            // posted work runs before the tree is read.
            waitUntil("screen", () -> true);
            show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        }

        private static void show(String title, View view) {
            StringBuilder out = new StringBuilder("== " + title + "\n");
            collect(view, out);
            System.out.println(out);
        }

        private static void collect(View view, StringBuilder out) {
            // A hidden or gone view is skipped together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append("  [").append(view.getClass().getSimpleName()).append("] ")
                        .append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
    }
}
