/*
 * Tests the Home tab's feed of news and reports and the screens it opens: paging and refresh, what
 * each row, avatar and futures label start, the banner slides, and daily sign-in. feed waits for
 * the Home fragment's rows. find returns the first message of a type and fails the test when there
 * is none. Most checks read the intent a tap starts instead of driving the next screen.
 */
package cn.com.selvovan.analyst.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.home.model.HomeMessageData;
import cn.com.selvovan.analyst.me.MyPageActivity;

import org.junit.Test;

public class HomeJobsTest extends HomeTestBase {

    static HomeFragment feed(MainActivity main) {
        HomeFragment home = fragment(main, HomeFragment.class);
        waitUntil("feed", () -> rows(home.listView) > 0);
        return home;
    }

    static int find(HomeFragment home, String type) {
        for (int i = 0; i < home.messages.size(); i++) {
            if (type.equals(home.messages.get(i).message_type)) {
                return i;
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    public void homeFeedRefreshesLoadsMoreAndOpensRows() {
        MainActivity main = login("13800000001", "analyst1");
        HomeFragment home = feed(main);
        // the news and the reports, lately updated first, 10 a page.
        assertEquals(10, home.adapter.getCount());
        // Update times are compared as strings, each with the next, and a later item must not be
        // newer than the one before it.
        for (int i = 1; i < 10; i++) {
            assertTrue(home.messages.get(i - 1).last_update_time.compareTo(home.messages.get(i).last_update_time) >= 0);
        }
        View row = home.adapter.getView(0, null, home.listView);
        // The row shows publish_date from index 5 to 16; for "2016-06-02 12:00:00" that is "06-02
        // 12:00", month to minute.
        assertEquals(home.messages.get(0).publish_date.substring(5, 16), text(row, R.id.time_tv));
        click(main, R.id.refreshButton);
        waitForToast("刷新成功");
        home.onLoadMore();
        // The second load must bring the total to every news item plus every report in the store,
        // so all of them fit in two pages.
        int all = server.store.table("news").size() + server.store.table("reports").size();
        waitUntil("second page", () -> home.adapter.getCount() == all);
        home.onLoadMore();
        // A third load finds nothing, and the footer says there is no more data.
        waitUntil("end", () -> "已没有更多数据".equals(footer(home.listView)));

        HomeMessageData news = home.messages.get(find(home, "新闻"));
        tapRow(home.listView, find(home, "新闻"));
        // A news row starts the news screen with the news id. A report row starts the report
        // screen with the report object, and the report row's avatar opens the author's page.
        assertEquals(news.message_id, started(main, NewsDetailActivity.class).getStringExtra("NewsID"));
        HomeMessageData report = home.messages.get(find(home, "研报"));
        tapRow(home.listView, find(home, "研报"));
        Intent open = started(main, ReportDetailActivity.class);
        assertEquals(report.message_id, ((DiscoverMessageNews) open.getSerializableExtra("data")).getReport_id());
        home.adapter.getView(find(home, "研报"), null, home.listView).findViewById(R.id.head_image).performClick();
        assertEquals(report.user_id, started(main, MyPageActivity.class).getStringExtra("userID"));

        // The banner's first slide opens the Analyst tab.
        SlideShowView slides = (SlideShowView) main.findViewById(R.id.myvp);
        slides.slideImages.get(0).performClick();
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(2, tabs.getCurrentItem());
        // On the Me tab the Home tab's view is gone, and the banner's timer with it.
        tabs.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to tab 3 and idling the looper tears down the Home view, which must shut down
        // the banner's scheduler.
        assertTrue(slides.scheduler.isShutdown());
    }

    @Test
    public void futuresTypeOpensItsOwnFeed() {
        MainActivity main = login("13800000001", "analyst1");
        HomeFragment home = feed(main);
        int report = find(home, "研报");
        String type = home.messages.get(report).futures_type;
        home.adapter.getView(report, null, home.listView).findViewById(R.id.future_type_tv).performClick();
        HomeMessageActivity typed = next(main, HomeMessageActivity.class);
        assertEquals(type, text(typed, R.id.top_title_tv));
        // The test waits for more than one row, and every loaded message must have the tapped
        // futures type.
        waitUntil("feed of the type", () -> rows(typed.listView) > 1);
        for (HomeMessageData m : typed.messages) {
            assertEquals(type, m.futures_type);
        }
        typed.onLoadMore();
        waitUntil("end", () -> "已没有更多数据".equals(footer(typed.listView)));
        // A report's row drawn again for a news item opens no user page from the avatar.
        HomeMessageData news = typed.messages.stream().filter(m -> "新闻".equals(m.message_type)).findFirst().get();
        HomeMessageData other = typed.messages.stream().filter(m -> !"新闻".equals(m.message_type)).findFirst().get();
        View row = typed.adapter.getView(typed.messages.indexOf(other), null, typed.listView);
        // The non-news row is passed as convertView for the news item, so a listener left over
        // from the other row must not survive: tapping the avatar starts nothing.
        typed.adapter.getView(typed.messages.indexOf(news), row, typed.listView).findViewById(R.id.head_image).performClick();
        assertNull(shadowOf(typed).getNextStartedActivity());
        tapRow(typed.listView, 0);
        // The first row opens the news screen or the report screen, according to its type.
        started(typed, "新闻".equals(typed.messages.get(0).message_type) ? NewsDetailActivity.class : ReportDetailActivity.class);
    }

    @Test
    public void partnerSlideOpensTheDownloadPageWithoutTheApp() {
        MainActivity main = login("13800000001", "analyst1");
        ((SlideShowView) main.findViewById(R.id.myvp)).slideImages.get(1).performClick();
        Intent browse = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // Without the partner app installed, the slide opens its download page through a view
        // intent.
        assertEquals("http://www.pgyer.com/766w", browse.getDataString());
    }

    @Test
    public void signInOnceADayFromTheBanner() {
        MainActivity main = login(newUser("签到人"));
        SlideShowView slides = (SlideShowView) main.findViewById(R.id.myvp);
        slides.slideImages.get(2).performClick();
        SignInActivity signIn = next(main, SignInActivity.class);
        Button button = signIn.signInButton;
        assertEquals("  点击签到", button.getText().toString());
        // A new user has no points before signing in.
        assertEquals("0", text(signIn, R.id.total_point_tv));
        button.performClick();
        waitForToast("签到成功！");
        assertFalse(button.isEnabled());
        assertEquals("  今日已签到", button.getText().toString());
        // One sign-in gives 10 points, shown both as the total and as today's credits.
        assertEquals("10", text(signIn, R.id.total_point_tv));
        assertEquals("10积分", text(signIn, R.id.signin_credits_today));

        // Opened again the same day: signed already, the button does nothing.
        slides.slideImages.get(2).performClick();
        SignInActivity again = next(main, SignInActivity.class);
        // The second screen sets no click listener at all and reports one day signed in a row.
        assertFalse(again.signInButton.hasOnClickListeners());
        assertEquals("10", text(again, R.id.total_point_tv));
        assertTrue(text(again, R.id.signinfo).contains("已连续签到1天"));
    }
}
