/*
 * Drives the messages centre's pager tabs, indexes 0 to 4: major news, comments that mention me,
 * comments to me, likes and private letters. Each test inserts rows into the test server's store
 * and logs in, mostly as a new user so no other test's rows reach its lists. It then opens the
 * centre on one tab and waits for that tab fragment's list to reach a data-row count before
 * checking rows, taps and paging. swipeAwayAndBack and refusedPullEnds are shared steps: one moves
 * the pager away from a tab and back, the other checks that a refused pull still resets the list's
 * header.
 */
package cn.com.selvovan.analyst.home;

import static cn.com.selvovan.analyst.home.NewsDetailJobsTest.comment;
import static cn.com.selvovan.analyst.home.NewsDetailJobsTest.newsId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.MessageDetailActivity;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessage;
import cn.com.selvovan.analyst.me.MyPageActivity;
import cn.com.selvovan.analyst.me.PrivateLetterActivity;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;

public class MessageCentreJobsTest extends HomeTestBase {

    /** The messages centre, opened from the Home tab, showing the tab of this index. */
    static MessageActivity centre(MainActivity main, int tab) {
        // Needs a MainActivity whose Home screen holds the message button; next() then returns the
        // MessageActivity that this click starts.
        click(main, R.id.messageButton);
        MessageActivity centre = next(main, MessageActivity.class);
        ((ViewPager) centre.findViewById(R.id.analyst_pager)).setCurrentItem(tab);
        // Idling the main looper lets the page change and the tab's first load run, so callers can
        // look up the tab's fragment right away.
        shadowOf(Looper.getMainLooper()).idle();
        return centre;
    }

    /** Swipes from the tab to a far one and back, so that its view is made again. */
    static void swipeAwayAndBack(MessageActivity centre, int tab) {
        ViewPager pager = (ViewPager) centre.findViewById(R.id.analyst_pager);
        // Jumps without smooth scrolling. The far page is 4 - tab: tab 0 goes to page 4 and tab 1
        // to page 3, but for tab 2 the target is the tab itself.
        pager.setCurrentItem(4 - tab, false);
        pager.setCurrentItem(tab, false);
        // Idling lets any reload that the return triggers start before the caller waits for rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull that the server refuses (the session has lapsed) still ends the header's refreshing. */
    static void refusedPullEnds(XListView list, Runnable refresh) {
        // The real token key is saved here and put back at the end, so later requests in the same
        // test are sent with it again.
        GlobalVariable app = (GlobalVariable) context();
        String key = app.getTokenKey();
        // With an unknown key the server refuses the refresh, so this exercises the error path of
        // the fragment's reload.
        app.setTokenKey("lapsed");
        // Puts the header into its refreshing state first, as a user's pull would, so the check
        // below proves the refused reply reset it.
        list.setRefreshing();
        refresh.run();
        // Position 0 of the list's own adapter is the header view; once its label is back to the
        // idle pull text, refreshing has ended.
        waitUntil("refresh ended", () -> "下拉刷新".equals(((TextView) list.getAdapter().getView(0, null, list)).getText().toString()));
        app.setTokenKey(key);
    }

    @Test
    public void majorNewsOpenOneByOne() {
        // Logs in with a seeded account on tab 0. The major-news list is checked against seeded
        // news rows, and three of them fill it.
        MessageActivity centre = centre(login("13800000001", "analyst1"), 0);
        MajorNewsFragment major = fragment(centre, MajorNewsFragment.class);
        waitUntil("major news", () -> rows(major.listView) == 3);
        View row = major.adapter.getView(0, null, major.listView);
        assertEquals("美国5月非农就业人数仅增3.8万", text(row, R.id.result_newsTitle));
        // The view with the comment-count id holds the row's relative age. Only its days-ago
        // suffix is checked, so the test does not depend on today's date.
        assertTrue(text(row, R.id.result_newsCommentCount).endsWith("天前"));
        major.onLoadMore();
        // One load-more after the three rows already reaches the end, and the footer then shows
        // its no-more-data text.
        waitUntil("end", () -> "已没有更多数据".equals(footer(major.listView)));
        // Data row 1 is the second news row; tapRow adds the header count to get the list
        // position.
        tapRow(major.listView, 1);
        // The detail screen opens only after the tapped news has loaded, so the test waits for a
        // started activity instead of checking at once.
        waitUntil("news loaded", () -> shadowOf(centre).peekNextStartedActivity() != null);
        assertEquals(newsId("发改委：严控钢铁新增产能"), started(centre, NewsDetailActivity.class).getStringExtra("NewsID"));
        // Each swipe away and back shows the rows once (the first one also refreshes them).
        swipeAwayAndBack(centre, 0);
        waitUntil("refreshed", () -> rows(major.listView) == 3);
        swipeAwayAndBack(centre, 0);
        assertEquals(3, rows(major.listView));
        // Left before the tapped news has loaded: nothing opens.
        runBackgroundHalf(() -> tapRow(major.listView, 1));
        // Removes the fragment and flushes the transaction before the looper is idled, so the
        // pending load finishes with the fragment already gone.
        centre.getSupportFragmentManager().beginTransaction().remove(major).commit();
        centre.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null: the detail screen from the earlier tap was already
        // taken by started(), and the removed fragment started nothing.
        assertNull(shadowOf(centre).getNextStartedActivity());
    }

    @Test
    public void commentsThatMentionMe() {
        // The new user's nickname has to match the @ text in the comment below, or the mention
        // would not reach this user's tab.
        Map<String, Object> me = newUser("小周");
        // Top-level news comment written by seeded user 2 that mentions the new user.
        comment("LME铜库存升至两个月高位", null, "2", "@小周 看看这条");
        MessageActivity centre = centre(login(me), 1);
        AtMeFragment at = fragment(centre, AtMeFragment.class);
        waitUntil("@me", () -> rows(at.listView) == 1);
        // Tab 1 lists mentions, and the single mention shows as one data row.
        refreshLeavingRows(at::onRefresh, at.atMeDataList);
        View row = at.adapter.getView(0, null, at.listView);
        // The row shows the commenter's nickname, the comment text and the news title.
        assertEquals("李研究", text(row, R.id.commentToMe_nickname));
        assertEquals("@小周 看看这条", text(row, R.id.commentToMe_comment));
        assertEquals("LME铜库存升至两个月高位", text(row, R.id.commentToMe_title));
        at.onLoadMore();
        waitUntil("end", () -> "已没有更多数据".equals(footer(at.listView)));
        // Load-more reaches the end without appending a duplicate of the one row already loaded.
        assertEquals(1, at.adapter.getCount());
        tapRow(at.listView, 0);
        assertEquals(newsId("LME铜库存升至两个月高位"), started(centre, NewsDetailActivity.class).getStringExtra("NewsID"));
        // The row view built by getView still has its head click handler, and it opens the
        // commenter's page with user id 2.
        row.findViewById(R.id.commentToMe_head).performClick();
        assertEquals("2", started(centre, MyPageActivity.class).getStringExtra("userID"));
        swipeAwayAndBack(centre, 1);
        waitUntil("refreshed", () -> rows(at.listView) == 1);
        swipeAwayAndBack(centre, 1);
        assertEquals(1, rows(at.listView));
    }

    @Test
    public void commentsOnMyPostsAndRepliesToMyComments() {
        Map<String, Object> me = newUser("小吴");
        // My own top-level comment on a news item, so that a reply to it counts as a comment to
        // me.
        Map<String, Object> mine = comment("美国5月非农就业人数仅增3.8万", null, me.get("id"), "金价要涨");
        // A reply from user 2 with my comment as its parent, stored at level 1.
        comment("美国5月非农就业人数仅增3.8万", mine, "2", "同意你的看法");
        // A post by me in the messages table; the comment inserted next targets it with the
        // message target type and parent_id left empty.
        Map<String, Object> post = insert("messages", "user_id", me.get("id"), "message_content", "小吴的观点", "message_type", "观点",
                "publish_date", "2016-06-01 08:00:00", "attach", new ArrayList<>(), "forward_id", "", "forward_type", "");
        insert("comments", "target_id", post.get("id"), "target_type", "消息", "parent_id", "", "level", "0", "user_id", "1",
                "comment", "说得对", "comment_time", "2016-06-01 09:00:00");
        MessageActivity centre = centre(login(me), 2);
        CommentToMeFragment toMe = fragment(centre, CommentToMeFragment.class);
        // Both the reply on the news and the comment on my post reach tab 2, two rows in all.
        waitUntil("comments to me", () -> rows(toMe.listView) == 2);
        refreshLeavingRows(toMe::onRefresh, toMe.items);
        refusedPullEnds(toMe.listView, toMe::onRefresh);
        // A reply to my news comment shows my comment under it; a comment on my post does not.
        View reply = toMe.adapter.getView(0, null, toMe.listView);
        assertEquals("同意你的看法", text(reply, R.id.commentToMe_comment));
        assertEquals("美国5月非农就业人数仅增3.8万", text(reply, R.id.commentToMe_title));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.commentToMe_sub1).getVisibility());
        assertEquals("金价要涨", text(reply, R.id.comment_cotent));
        View onPost = toMe.adapter.getView(1, null, toMe.listView);
        assertEquals("说得对", text(onPost, R.id.commentToMe_comment));
        assertEquals(View.GONE, onPost.findViewById(R.id.commentToMe_sub1).getVisibility());
        // Taps are routed by what the comment is on: a news reply opens the news detail screen.
        tapRow(toMe.listView, 0);
        assertEquals(newsId("美国5月非农就业人数仅增3.8万"), started(centre, NewsDetailActivity.class).getStringExtra("NewsID"));
        tapRow(toMe.listView, 1);
        // A comment on my post instead opens the message detail screen, with the post passed as a
        // serialized DiscoverMessage under "data".
        Intent open = started(centre, MessageDetailActivity.class);
        assertEquals(post.get("id"), ((DiscoverMessage) open.getSerializableExtra("data")).getMessage_id());
    }

    @Test
    public void likesOfMyThings() {
        Map<String, Object> me = newUser("小郑");
        Map<String, Object> mine = comment("央行下调存款准备金率0.5个百分点", null, me.get("id"), "降准利好");
        // Single like from user 2, given a day later than all the likes inserted below, so it
        // sorts first if rows are newest first.
        insert("likes", "target_id", mine.get("id"), "target_type", "新闻评论", "user_id", "2", "target_user_id", me.get("id"),
                "thumbs_up_time", "2016-06-05 10:00:00");
        // Twenty more likes from user 1 with minutes 10 to 29; a two-digit i keeps each time
        // string well formed.
        for (int i = 10; i < 30; i++) {
            insert("likes", "target_id", mine.get("id"), "target_type", "新闻评论", "user_id", "1", "target_user_id", me.get("id"),
                    "thumbs_up_time", "2016-06-04 10:" + i + ":00");
        }
        MessageActivity centre = centre(login(me), 3);
        ThumbsUpFragment likes = fragment(centre, ThumbsUpFragment.class);
        // The first page holds 10 of the 21 likes.
        waitUntil("likes", () -> rows(likes.listView) == 10);
        refreshLeavingRows(likes::onRefresh, likes.thumbsUpList);
        // Row 0 holds the like on my news comment, with the hint for a liked comment and my
        // comment's text.
        refusedPullEnds(likes.listView, likes::onRefresh);
        View row = likes.adapter.getView(0, null, likes.listView);
        assertEquals("赞了我的评论:", text(row, R.id.thumbsUpToMe_hint));
        assertEquals("降准利好", text(row, R.id.commentToMe_comment));
        // Each load-more asks for the page after the last row loaded.
        likes.onLoadMore();
        waitUntil("second page", () -> rows(likes.listView) == 20);
        likes.onLoadMore();
        // 21 likes make pages of 10, 10 and 1. The third load-more adds the last row, and the
        // fourth finds nothing and shows the end footer.
        waitUntil("third page", () -> rows(likes.listView) == 21);
        likes.onLoadMore();
        waitUntil("end", () -> "已没有更多数据".equals(footer(likes.listView)));
        assertEquals(21, rows(likes.listView));
        tapRow(likes.listView, 0);
        assertEquals(newsId("央行下调存款准备金率0.5个百分点"), started(centre, NewsDetailActivity.class).getStringExtra("NewsID"));
        // Row 0's head opens user 2's page, which shows that row 0 is the later like.
        row.findViewById(R.id.commentToMe_head).performClick();
        assertEquals("2", started(centre, MyPageActivity.class).getStringExtra("userID"));
    }

    @Test
    public void letterInboxOpensTheConversation() {
        Map<String, Object> me = newUser("小王");
        // An unread letter from user 2 to the new user.
        insert("letters", "user_id", "2", "receive_user_id", me.get("id"), "content", "你好，交流一下", "send_time", "2016-06-05 10:00:00", "unread", "1");
        MessageActivity centre = centre(login(me), 4);
        PrivateLetterFragment letters = fragment(centre, PrivateLetterFragment.class);
        waitUntil("letters", () -> rows(letters.listView) == 1);
        View row = letters.adapter.getView(0, null, letters.listView);
        assertEquals("李研究", text(row, R.id.nickname_tv));
        assertEquals("你好，交流一下", text(row, R.id.content_tv));
        tapRow(letters.listView, 0);
        // Tapping the row opens the conversation. The sender's id and nickname go in the intent as
        // pageUserId and nickName.
        PrivateLetterActivity chat = next(centre, PrivateLetterActivity.class);
        assertEquals("2", chat.getIntent().getStringExtra("pageUserId"));
        assertEquals("李研究", chat.getIntent().getStringExtra("nickName"));
        // A pull reloads the inbox; load-more ends at once, as the inbox is one page.
        insert("letters", "user_id", "1", "receive_user_id", me.get("id"), "content", "新来的私信", "send_time", "2016-06-06 10:00:00", "unread", "1");
        letters.listView.setRefreshing();
        letters.onRefresh();
        // The pull reloads the whole inbox, so the letter inserted after the first load now shows
        // as a second row.
        waitUntil("inbox reloaded", () -> rows(letters.listView) == 2);
        assertEquals("下拉刷新", ((TextView) letters.listView.getAdapter().getView(0, null, letters.listView)).getText().toString());
        // The last view of the list's own adapter is the footer; clicking it asks for more
        // letters.
        letters.listView.getAdapter().getView(letters.listView.getAdapter().getCount() - 1, null, letters.listView).performClick();
        // The footer's label returns to its idle load-more text instead of staying in a loading
        // state.
        assertEquals("加载更多", footer(letters.listView));
    }
}
