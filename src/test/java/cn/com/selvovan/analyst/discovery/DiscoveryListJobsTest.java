/*
 * Drives the Discovery tab's list screens as logged-in users against the test server, using the
 * fragments returned by DiscoveryTestBase's tab helper. Loads finish asynchronously, so every
 * check waits on adapter or row state before reading it. The tests cover paging and
 * pull-to-refresh on the report tabs, the followed-futures filter, the all-posts and
 * followed-users tabs, likes, and forwarding a report as a post. Some tests write rows straight
 * into the server's store, so the list shows them only after a refresh.
 */
package cn.com.selvovan.analyst.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessage;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DiscoveryListJobsTest extends DiscoveryTestBase {

    @Test
    public void weekAndMonthReportsPullAndLoadMore() {
        MainActivity main = login("13800000001", "analyst1");
        WeekMounthFragment week = tab(main, "周报");
        waitUntil("first page", () -> week.adapter.getCount() == 5);
        View first = row(week.adapter, week.mListView, 0);
        assertEquals("非农不及预期，黄金走强", ((TextView) first.findViewById(R.id.discover_item2_tit)).getText().toString());
        assertEquals("李研究", ((TextView) first.findViewById(R.id.discover_item2_user_name)).getText().toString());
        // The first page holds five reports. A load-more appends the one remaining report (5 to
        // 6). The next load-more finds nothing and only shows the empty-data toast.
        week.onLoadMore();
        waitUntil("second page", () -> week.adapter.getCount() == 6);
        week.onLoadMore();
        waitForToast(context().getString(R.string.empty_data));
        // A pull replaces the list with the first page again, so the count drops from 6 back to 5
        // instead of staying at 6.
        week.onRefresh();
        waitUntil("pulled again", () -> week.adapter.getCount() == 5);
        // The server answers after the read timeout: the pull and the footer's load fail, and both
        // can be used again.
        ListAdapter all = week.mListView.getAdapter();
        synchronized (server.store) {
            week.mListView.setRefreshing();
            week.onRefresh();
            all.getView(all.getCount() - 1, null, week.mListView).performClick();
            // The failure is awaited inside the block so the lock is held until the client has
            // timed out; releasing it sooner could let the server answer in time.
            waitForToast("加载数据失败,网络异常");
        }
        // After the failure the header shows its idle label again and the footer offers load-more,
        // which the footer click below relies on.
        assertEquals("下拉刷新", ((TextView) all.getView(0, null, week.mListView)).getText().toString());
        assertEquals("加载更多", footer(week.mListView));
        all.getView(all.getCount() - 1, null, week.mListView).performClick();
        waitUntil("second page after the failure", () -> week.adapter.getCount() == 6);

        WeekMounthFragment month = tab(main, "月报");
        waitUntil("month reports", () -> month.adapter.getCount() == 4);
        // Checking the first item's report type tells the month list apart from the week list.
        assertEquals("月报", month.adapter.getNews(0).getReport_type());
    }

    @Test
    public void reportsOnFollowedFutures() {
        MainActivity main = login("13800000001", "analyst1");
        ConcernReportFragment concern = tab(main, "关注的品种");
        waitUntil("reports", () -> concern.adapter.getCount() > 0);
        for (int i = 0; i < concern.adapter.getCount(); i++) {
            String futures = concern.adapter.getNews(i).getFutures_type();
            // The futures name is passed as the assertion message, so a failure names the report's
            // variety that is outside the two expected ones.
            assertTrue(futures, futures.equals("螺纹钢") || futures.equals("铜"));
        }
    }

    @Test
    public void allPostsAndFollowedUsersPosts() {
        login("13800000002", "analyst2");
        // User 2 posts first, then user 3 logs in and posts, so the all-posts tab must show posts
        // from two users.
        post("李研究的观点：黄金回调做多");
        MainActivity main = login("13800000003", "investor3");
        post("王投资的闲聊");
        UserMsgFragment all = tab(main, "全部消息");
        waitUntil("both posts", () -> find(all, "王投资的闲聊") >= 0 && find(all, "李研究的观点：黄金回调做多") >= 0);
        // User 3 follows nobody yet: the followed users' tab is empty.
        UserMsgFragment followed = tab(main, "关注的人");
        waitUntil("empty view", () -> followed.mEmptyView.getVisibility() == View.VISIBLE);
        // The follow of user 2 by user 3 is written straight into the store, and the tab picks it
        // up only on the refresh below.
        server.store.insert("follows", new LinkedHashMap<>(Map.of("user_id", "3", "concern_user_id", "2")));
        followed.onRefresh();
        waitUntil("followed posts", () -> followed.adapter.getCount() > 0);
        for (int i = 0; i < followed.adapter.getCount(); i++) {
            assertEquals("2", followed.adapter.getMessage(i).getUser_id());
        }
    }

    @Test
    public void likeReportAndPostInTheLists() {
        MainActivity main = login("13800000002", "analyst2");
        post("等着被点赞的消息");
        WeekMounthFragment week = tab(main, "周报");
        waitUntil("reports", () -> week.adapter.getCount() > 0);
        // Position 1 is the second report. Its count is read before the like so the increment can
        // be checked.
        DiscoverMessageNews report = week.adapter.getNews(1);
        int before = Integer.parseInt(report.getThumbs_up_count());
        View reportRow = row(week.adapter, week.mListView, 1);
        reportRow.findViewById(R.id.discover_item2_zan_ll).performClick();
        waitForToast("点赞成功");
        // The row's count text rises by one right after the success toast, without a reload.
        assertEquals(String.valueOf(before + 1), ((TextView) reportRow.findViewById(R.id.discover_item2_zan_tv)).getText().toString());
        week.onRefresh();
        // The refresh reloads the report from the server, whose liked flag and count must both
        // reflect the like.
        waitUntil("liked on the server", () -> week.adapter.getNews(1).getThumbs_up_byme());
        assertEquals(String.valueOf(before + 1), week.adapter.getNews(1).getThumbs_up_count());

        UserMsgFragment all = tab(main, "全部消息");
        waitUntil("posts", () -> find(all, "等着被点赞的消息") >= 0);
        // Clears the report's success toast so the wait below passes only on the post's own like.
        ShadowToast.reset();
        row(all.adapter, all.mListView, find(all, "等着被点赞的消息")).findViewById(R.id.discover_msg_item_zan_ll).performClick();
        waitForToast("点赞成功");
        all.onRefresh();
        waitUntil("post liked on the server", () -> all.adapter.getMessage(find(all, "等着被点赞的消息")).isThumbs_up_by_me());
        // The post is new, so one like brings its count to exactly 1.
        assertEquals("1", all.adapter.getMessage(find(all, "等着被点赞的消息")).getThumbs_up_count());
    }

    @Test
    public void forwardReportWithCommentToMyPage() {
        MainActivity main = login("13800000001", "analyst1");
        ConcernReportFragment concern = tab(main, "关注的品种");
        waitUntil("reports", () -> concern.adapter.getCount() > 0);
        DiscoverMessageNews report = concern.adapter.getNews(0);
        row(concern.adapter, concern.mListView, 0).findViewById(R.id.discover_item2_repost_ll).performClick();
        // Tapping repost opens the comment bar with the post-to-my-page box already checked.
        assertEquals(View.VISIBLE, concern.editLayout.getVisibility());
        assertTrue(concern.mIsHomePageCb.isChecked());
        concern.editComment.setText("转发一篇好研报");
        concern.mCommentSubmitBtn.performClick();
        waitForToast("评论成功");
        assertEquals(View.GONE, concern.editLayout.getVisibility());

        UserMsgFragment all = tab(main, "全部消息");
        all.onRefresh();
        waitUntil("forward in the posts", () -> find(all, "转发一篇好研报") >= 0);
        DiscoverMessage forward = all.adapter.getMessage(find(all, "转发一篇好研报"));
        assertEquals("研报", forward.getForward_type());
        // The forward points back to the report by id and carries the report's title; the
        // forwarding user has not liked it.
        assertEquals(report.getReport_id(), forward.getForward_id());
        assertEquals(report.getTitle(), forward.getSource_title());
        assertFalse(forward.isThumbs_up_by_me());
    }
}
