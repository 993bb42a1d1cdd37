/*
 * Writes posts by user 2 straight into the server's store, then checks their detail screens as
 * user 1. The checks cover text, author and level, comments with likes, a forwarded report's
 * source, and attachments that open a photo pager or an outside player. Each post is stored before
 * openPost logs in and refreshes, so the list already carries it when its row is tapped.
 */
package cn.com.selvovan.analyst.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.me.photopicker.PhotoPagerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PostDetailJobsTest extends DiscoveryTestBase {

    /** A post by user 2 as the server keeps it, with attachments {url, data_type, duration}. */
    static void storePost(String content, List<Map<String, Object>> attach, String forwardId, String forwardType) {
        // This map becomes the store's row, with user 2 as the author and a fixed post type.
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("user_id", "2");
        post.put("message_content", content);
        post.put("message_type", "观点");
        // Now, so it is on the first page of the posts tab.
        post.put("publish_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        post.put("attach", attach);
        post.put("forward_id", forwardId);
        post.put("forward_type", forwardType);
        server.store.insert("messages", post);
    }

    /**
     * Builds one attachment entry in the shape storePost expects. The duration is in milliseconds:
     * 125000 for the clip below, 0 for images.
     */
    static Map<String, Object> attachment(String url, String type, long duration) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("url", url);
        a.put("data_type", type);
        a.put("duration", duration);
        return a;
    }

    /** Opens the post with this text from the all-posts tab. */
    static <T extends BaseActivity> T openPost(String content, Class<T> screen) {
        MainActivity main = login("13800000001", "analyst1");
        UserMsgFragment all = tab(main, "全部消息");
        // The refresh makes the list reload, because the post may have been written after the tab
        // first loaded.
        all.onRefresh();
        waitUntil("post listed", () -> find(all, content) >= 0);
        // The list position is one past the adapter position, because the pull header takes
        // position 0.
        all.mListView.performItemClick(null, find(all, content) + 1, 0);
        // Returns the screen the tap started, typed as the caller's class.
        return next(main, screen);
    }

    @Test
    public void readPostWithCommentsAndCommentOnIt() {
        storePost("铜价见底了吗", new ArrayList<>(), "", "");
        MessageDetailActivity detail = openPost("铜价见底了吗", MessageDetailActivity.class);
        waitUntil("post loaded", () -> "铜价见底了吗".equals(detail.contentTv.getText().toString()));
        assertEquals("李研究", detail.mTitTv.getText().toString());
        assertEquals("L3", detail.levelTv.getText().toString());

        click(detail, R.id.detail_editHint);
        detail.editComment.setText("还没有");
        click(detail, R.id.deliver_button);
        waitForToast("评论成功");
        waitUntil("comment listed", () -> detail.adapter.getCount() == 1 && "还没有".equals(detail.adapter.getComment(0).getComment()));
        // The comment is listed under the commenter's nickname (user 1), not the post author's.
        assertEquals("张分析", detail.adapter.getComment(0).getNick_name());
        row(detail.adapter, detail.commentListView, 0).findViewById(R.id.like_checkBox).performClick();
        waitForToast("点赞成功");
        waitUntil("comment liked", () -> detail.adapter.getComment(0).getThumbs_up_by_me());

        // A new comment shown in the liked comment's recycled row can still be liked.
        click(detail, R.id.detail_editHint);
        detail.editComment.setText("快了");
        click(detail, R.id.deliver_button);
        waitUntil("second comment", () -> detail.adapter.getCount() == 2);
        // The liked comment is located first, because the order of the two comments is not
        // assumed.
        int liked = detail.adapter.getComment(0).getThumbs_up_by_me() ? 0 : 1;
        // The liked comment's row is passed as the convertView for the other comment. The adapter
        // must reset the reused check box to enabled and unchecked.
        View box = detail.adapter.getView(1 - liked, row(detail.adapter, detail.commentListView, liked), detail.commentListView).findViewById(R.id.like_checkBox);
        assertTrue(box.isEnabled() && !((CheckBox) box).isChecked());
    }

    @Test
    public void forwardedReportPostShowsItsSource() {
        Map<String, Object> report = server.store.first("reports", "title", "减产预期支撑糖价");
        // The post forwards a stored report by its id with the report forward type, and has no
        // attachments.
        storePost("糖价还会涨", new ArrayList<>(), String.valueOf(report.get("id")), "研报");
        ForwardDetailActivity detail = openPost("糖价还会涨", ForwardDetailActivity.class);
        assertEquals("减产预期支撑糖价", detail.forwardTitle.getText().toString());
        assertEquals("新榨季减产，逢低做多。", detail.forwardSummary.getText().toString());
        // With no attachments, the attachment grid stays hidden.
        assertEquals(View.GONE, detail.attachGridView.getVisibility());

        click(detail, R.id.detail_editHint);
        detail.editComment.setText("同意");
        click(detail, R.id.deliver_button);
        waitForToast("评论成功");
        waitUntil("comment listed", () -> detail.adapter.getCount() == 1);
        row(detail.adapter, detail.commentListView, 0).findViewById(R.id.like_checkBox).performClick();
        waitForToast("点赞成功");
        waitUntil("comment liked", () -> detail.adapter.getComment(0).getThumbs_up_by_me());
    }

    @Test
    public void attachmentsOpenInThePhotoPagerOrAPlayer() {
        storePost("两张走势图", new ArrayList<>(Arrays.asList(attachment("/upload/a.jpg", "图片", 0),
                attachment("/upload/b.jpg", "图片", 0))), "", "");
        MessageDetailActivity detail = openPost("两张走势图", MessageDetailActivity.class);
        waitUntil("attachments", () -> detail.attachAdapter != null && detail.attachAdapter.getCount() == 2);
        // Tapping the second image (position 1) starts the pager at index 1, which the pager shows
        // one-based as 2/2.
        detail.attachGridView.performItemClick(null, 1, 1);
        Intent pagerIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, pagerIntent.getIntExtra("current_item", -1));
        PhotoPagerActivity pager = start(PhotoPagerActivity.class, pagerIntent);
        assertEquals("2/2", text(pager, R.id.photo_index));
        // Each photo URL ends with /Analyst followed by the stored relative path.
        assertTrue(pagerIntent.getStringArrayListExtra("photos").get(0).endsWith("/Analyst/upload/a.jpg"));

        storePost("一段语音", new ArrayList<>(Arrays.asList(attachment("/upload/c.mp3", "音频", 125000))), "", "");
        MessageDetailActivity audio = openPost("一段语音", MessageDetailActivity.class);
        waitUntil("audio panel", () -> audio.videoLayout.getVisibility() == View.VISIBLE);
        // 125000 ms is 125 s, or 2 minutes 5 seconds, shown as 2:05.
        assertEquals("时长：2:05", audio.videoTimeTv.getText().toString());
        // Tapping the audio panel hands the file to another app through a view intent with an
        // audio MIME type and the file URL.
        audio.videoLayout.performClick();
        Intent player = shadowOf(audio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("audio/*", player.getType());
        assertTrue(player.getDataString().endsWith("/Analyst/upload/c.mp3"));
    }
}
