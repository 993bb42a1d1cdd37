/*
 * Tests the news detail screen against news and comment rows in the test server's store. They
 * cover reading an item with its picture and comment threads, commenting with an @mention and a
 * forward to my page, liking news and comments, replying to and copying a comment, and collecting.
 * newsId finds a seeded news row by title, open() starts the screen with that id and waits for the
 * title, and comment() inserts a top-level comment or a reply. MessageCentreJobsTest reuses newsId
 * and comment. Each test logs in a new user, so its likes and collects start from none.
 */
package cn.com.selvovan.analyst.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;

import java.io.File;
import java.util.Map;

import org.junit.Test;

public class NewsDetailJobsTest extends HomeTestBase {

    static String newsId(String title) {
        // Linear scan of the news table that returns the first row with this exact title.
        for (Map<String, Object> n : server.store.table("news")) {
            if (title.equals(n.get("title"))) {
                return (String) n.get("id");
            }
        }
        // No match fails with the title as the message, so a mistyped title in a test fails here
        // instead of as an empty screen.
        throw new AssertionError(title);
    }

    static NewsDetailActivity open(String title) {
        NewsDetailActivity detail = start(NewsDetailActivity.class, new Intent().putExtra("NewsID", newsId(title)));
        // Waiting for the title shows that the detail reply has been applied, so callers can read
        // the other views at once.
        waitUntil("news", () -> title.equals(detail.titleView.getText().toString()));
        return detail;
    }

    /** A comment on the news (a reply when the parent is given), as another user wrote it. */
    static Map<String, Object> comment(String title, Map<String, Object> parent, Object userId, String text) {
        // A null parent gives a top-level comment: empty parent_id, level "0" and an earlier time.
        // A parent gives a reply: the parent's id, level "1" and a later time. userId is an Object
        // because callers pass either store ids or literal ids.
        return insert("news_comments", "target_id", newsId(title), "target_type", "新闻", "parent_id", parent == null ? "" : parent.get("id"),
                "level", parent == null ? "0" : "1", "user_id", userId, "comment", text,
                "comment_time", parent == null ? "2016-06-02 12:00:00" : "2016-06-02 13:00:00");
    }

    @Test
    public void readNewsWithItsPictureAndCommentThreads() {
        // Comment by user 2 with a reply from user 1 under it.
        Map<String, Object> top = comment("发改委：严控钢铁新增产能", null, "2", "去产能利好螺纹");
        comment("发改委：严控钢铁新增产能", top, "1", "同意");
        login(newUser("读者"));
        NewsDetailActivity detail = open("发改委：严控钢铁新增产能");
        assertEquals("2016-06-02 10:00:00", detail.timeView.getText().toString());
        // The count covers the reply as well as the top comment, so one thread gives 2.
        assertEquals("2评论", detail.commentCountView.getText().toString());
        assertTrue(detail.contentView.getText().toString().contains("严禁新增产能项目"));
        // The body's picture is saved in the app's image folder, then drawn at the screen's width.
        waitUntil("picture", () -> new File(ApiUtils.getImageDir(detail), "news_pic.png").exists());
        waitUntil("picture shown", () -> {
            Spanned body = (Spanned) detail.contentView.getText();
            ImageSpan[] spans = body.getSpans(0, body.length(), ImageSpan.class);
            // Exactly one image span whose drawable is a BitmapDrawable, so the body holds the
            // single picture as a decoded bitmap.
            return spans.length == 1 && spans[0].getDrawable() instanceof BitmapDrawable;
        });

        // Only one data row, because the reply is nested under its parent and is not a row of its
        // own.
        waitUntil("comments", () -> rows(detail.listView) == 1);
        assertEquals("去产能利好螺纹", detail.comments.get(0).comment);
        View row = detail.adapter.getView(0, null, detail.listView);
        LinearLayout replies = (LinearLayout) row.findViewById(R.id.sub_comments);
        // The parent row's sub_comments container holds the reply, with user 1's nickname and the
        // reply text.
        assertEquals(1, replies.getChildCount());
        assertEquals("张分析", text(replies.getChildAt(0), R.id.user_name));
        assertEquals("同意", text(replies.getChildAt(0), R.id.comment_cotent));

        // Load-more shows the next page, a comment without replies, and offers more.
        insert("news_comments", "target_id", newsId("发改委：严控钢铁新增产能"), "target_type", "新闻", "parent_id", "", "level", "0",
                "user_id", "2", "comment", "更早的评论", "comment_time", "2016-06-02 11:00:00");
        // The comment inserted above is older than the thread's top comment, so load-more brings
        // it in as the next page.
        refreshLeavingRows(detail::onLoadMore, detail.comments);
        // Also waits until the ListView's own count matches its adapter's, so the footer read
        // below comes from the updated list.
        waitUntil("next page shown", () -> rows(detail.listView) == 2 && detail.listView.getCount() == detail.listView.getAdapter().getCount());
        assertEquals("加载更多", footer(detail.listView));
    }

    @Test
    public void commentWithMentionAndForwardToMyPage() {
        Map<String, Object> me = newUser("评论人");
        // Following user 2 gives the @ list exactly one entry.
        insert("follows", "user_id", me.get("id"), "concern_user_id", "2");
        login(me);
        NewsDetailActivity detail = open("LME铜库存升至两个月高位");
        // Keeps the count text as it was before posting, for the plus-one check after sending.
        String count = detail.commentCountView.getText().toString();
        click(detail, R.id.detail_editHint);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detailBottomLayout_edit_comment).getVisibility());
        // An empty comment is refused before it is sent.
        click(detail, R.id.deliver_button);
        // The deliver button with an empty field shows this toast and sends nothing.
        waitForToast("评论内容不能为空");

        detail.commentEdit.setText("铜要跌 ");
        // Cursor at 4 is just after the three characters and the space, so the mention is inserted
        // there.
        detail.commentEdit.setSelection(4);
        click(detail, R.id.at_button);
        AtListActivity at = next(detail, AtListActivity.class);
        waitUntil("followed users", () -> rows(at.listView) == 1);
        // The @ list has no header, so position 0 is the one followed user.
        at.listView.performItemClick(null, 0, 0);
        // The picker's result intent is handed back to the detail screen by hand, so
        // onActivityResult inserts the chosen nickname.
        shadowOf(detail).receiveResult(at.getIntent(), Activity.RESULT_OK, shadowOf(at).getResultIntent());
        // The nickname is inserted at the cursor as "@name " with a trailing space.
        assertEquals("铜要跌 @李研究 ", detail.commentEdit.getText().toString());
        ((CheckBox) detail.findViewById(R.id.cb_forward_my_page)).setChecked(true);
        click(detail, R.id.deliver_button);
        waitForToast("评论发送成功");
        // The count text has the form N评论: N is parsed, one is added and the suffix put back.
        assertEquals(Integer.parseInt(count.replace("评论", "")) + 1 + "评论", detail.commentCountView.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.detailBottomLayout_edit_comment).getVisibility());
        // With the forward box checked, the comment is also stored as a message by me, without the
        // trailing space.
        assertEquals("铜要跌 @李研究", server.store.first("messages", "user_id", me.get("id")).get("message_content"));
        refreshLeavingRows(detail::onRefresh, detail.comments);
        waitUntil("comment listed", () -> detail.comments.size() > 0 && "铜要跌 @李研究".equals(detail.comments.get(0).comment));
    }

    @Test
    public void likeNewsOnce() {
        login(newUser("点赞人"));
        NewsDetailActivity detail = open("美国5月非农就业人数仅增3.8万");
        // Reads the current like count, since seeded likes may already exist.
        int likes = Integer.parseInt(text(detail, R.id.like_tv));
        click(detail, R.id.like_checkBox);
        waitForToast("点赞成功");
        assertEquals(String.valueOf(likes + 1), text(detail, R.id.like_tv));
        // Once the like succeeds, the box is disabled so the same user cannot like twice.
        assertFalse(detail.findViewById(R.id.like_checkBox).isEnabled());
        // A second screen takes the liked state from the server, so it opens checked and disabled
        // for this user.
        NewsDetailActivity again = open("美国5月非农就业人数仅增3.8万");
        CheckBox box = (CheckBox) again.findViewById(R.id.like_checkBox);
        assertTrue(box.isChecked());
        assertFalse(box.isEnabled());
    }

    @Test
    public void likeReplyToAndCopyComments() {
        Map<String, Object> top = comment("广西糖厂收榨，产量同比下降", null, "2", "糖价看涨");
        comment("广西糖厂收榨，产量同比下降", top, "1", "看涨加一");
        login(newUser("糖友"));
        NewsDetailActivity detail = open("广西糖厂收榨，产量同比下降");
        waitUntil("comments", () -> rows(detail.listView) > 0);
        // Finds the thread's index by text, because other rows in the store may also list for this
        // news item.
        int at = detail.comments.indexOf(detail.comments.stream().filter(c -> c.comment.equals("糖价看涨")).findFirst().get());
        View row = detail.adapter.getView(at, null, detail.listView);
        row.findViewById(R.id.like_checkBox).performClick();
        waitForToast("点赞成功");
        // A fresh comment goes from zero likes to 1.
        assertEquals("1", text(row, R.id.like_count));
        assertFalse(row.findViewById(R.id.like_checkBox).isEnabled());
        // The first child of sub_comments is the reply's view, which has its own like box.
        View reply = ((LinearLayout) row.findViewById(R.id.sub_comments)).getChildAt(0);
        reply.findViewById(R.id.like_checkBox).performClick();
        waitUntil("reply liked", () -> "1".equals(text(reply, R.id.like_count)));

        // Tapping a comment offers reply and copy; a reply is sent to that comment.
        tapRow(detail.listView, at);
        detail.popupWindow.getContentView().findViewById(R.id.answer).performClick();
        // The reply popup addresses the tapped comment's author by name in the hint.
        assertEquals("评论李研究...", detail.commentEdit.getHint().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detailBottomLayout_edit_comment).getVisibility());
        detail.commentEdit.setText("同感");
        click(detail, R.id.deliver_button);
        waitForToast("评论发送成功");
        // A reply is stored with a reply-to-name prefix and the tapped comment's id as parent_id.
        assertEquals(top.get("id"), server.store.first("news_comments", "comment", "回复李研究: 同感").get("parent_id"));
        // Tapping the nested reply opens the same popup; this time its copy action is used.
        reply.performClick();
        detail.popupWindow.getContentView().findViewById(R.id.copy).performClick();
        waitForToast("内容已复制到剪贴板");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the reply's own text is copied.
        assertEquals("看涨加一", clipboard.getText().toString());
    }

    @Test
    public void collectAndUncollectNews() {
        Map<String, Object> me = newUser("收藏人");
        login(me);
        NewsDetailActivity detail = open("央行下调存款准备金率0.5个百分点");
        Button collect = (Button) detail.findViewById(R.id.detail_collectButton);
        // The button's label shows the state: collect, or uncollect on two lines.
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        waitForToast("收藏成功");
        assertEquals("取消\n收藏", collect.getText().toString());
        // Each collect adds one row for the user, and uncollect removes it, checked through the
        // store.
        assertEquals(1, server.store.where("collects", "user_id", me.get("id")).size());
        collect.performClick();
        waitForToast("取消收藏成功");
        assertEquals("收藏", collect.getText().toString());
        assertEquals(0, server.store.where("collects", "user_id", me.get("id")).size());
        // Collected, then opened again: 取消收藏 there uncollects too.
        collect.performClick();
        waitForToast("收藏成功");
        // The newly opened screen reads the collected state from the server, so its button click
        // uncollects.
        open("央行下调存款准备金率0.5个百分点").findViewById(R.id.detail_collectButton).performClick();
        waitForToast("取消收藏成功");
        assertEquals(0, server.store.where("collects", "user_id", me.get("id")).size());
    }
}
