/*
 * Tests the user home page in the running app against the test server: a user's own page, another
 * analyst's page reached from a weekly report's avatar, following and unfollowing that analyst,
 * and exchanging a private letter with them. Each test logs in through the shared base class.
 * openUser2Page and header are the common way in to the other user's page and its profile header.
 */
package cn.com.selvovan.analyst.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.DiscoveryTestBase;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.stream.IntStream;

import org.junit.Test;

public class MyPageJobsTest extends DiscoveryTestBase {

    /** User 2's page, opened from the avatar on a 李研究 report in the week list while logged in as user 1. */
    static MyPageActivity openUser2Page() {
        MainActivity main = login("13800000001", "analyst1");
        tabRow(main, "周报", 0).findViewById(R.id.discover_item2_user_img).performClick();
        MyPageActivity page = next(main, MyPageActivity.class);
        waitUntil("page loaded", () -> page.adapter != null);
        return page;
    }

    static View header(MyPageActivity page) {
        // Builds a fresh view for adapter position 1, which these tests read as the profile
        // header. Because convertView is null, the view reflects the adapter's state at the moment
        // of the call.
        return page.listView.getAdapter().getView(1, null, page.listView);
    }

    @Test
    public void myPageAndAnotherUsersPage() {
        login("13800000001", "analyst1");
        post("我的主页上的消息");
        MyPageActivity mine = start(MyPageActivity.class, null);
        waitUntil("my page loaded", () -> mine.adapter != null);
        View head = header(mine);
        assertEquals("张分析", ((TextView) head.findViewById(R.id.nickname)).getText().toString());
        assertEquals("L5", ((TextView) head.findViewById(R.id.user_level)).getText().toString());
        assertEquals("十年期货研究经验", ((TextView) head.findViewById(R.id.introduction_tv)).getText().toString());
        // On one's own page the follow button is hidden; on another user's page it is shown.
        assertEquals(View.GONE, head.findViewById(R.id.btn_concern).getVisibility());
        // The message posted just above is expected at position 0.
        assertEquals("我的主页上的消息", mine.adapter.getPageInfo(0).summary);

        MyPageActivity other = openUser2Page();
        assertEquals("李研究", ((TextView) header(other).findViewById(R.id.nickname)).getText().toString());
        assertEquals(View.VISIBLE, header(other).findViewById(R.id.btn_concern).getVisibility());
        // Only the rows loaded so far are checked here; the loop below loads the rest.
        for (int i = 0; i < other.adapter.getCount(); i++) {
            assertEquals("2", other.adapter.getPageInfo(i).user_id);
        }
        // Other tests may have posted as user 2 too: load until the end.
        for (int i = 0; i < 10 && !"已没有更多数据".equals(footer(other.listView)); i++) {
            int before = other.adapter.getCount();
            other.onLoadMore();
            waitUntil("more", () -> other.adapter.getCount() > before || "已没有更多数据".equals(footer(other.listView)));
        }
        assertEquals("已没有更多数据", footer(other.listView));
        // A report row shows the report's futures type.
        int report = IntStream.range(0, other.adapter.getCount()).filter(i -> "非农不及预期，黄金走强".equals(other.adapter.getPageInfo(i).title)).findFirst().getAsInt();
        View row = other.adapter.getView(report, null, other.listView);
        assertEquals("黄金", ((TextView) row.findViewById(R.id.discover_item2_qidai_type)).getText().toString());
    }

    @Test
    public void followAndUnfollow() {
        MyPageActivity page = openUser2Page();
        TextView concern = (TextView) header(page).findViewById(R.id.btn_concern);
        concern.performClick();
        waitForToast("关注成功");
        assertEquals("已关注", concern.getText().toString());
        assertTrue(page.concerned);
        // The follow is stored as a row of the server's follows table under the follower's id 1.
        // Unfollowing removes it again.
        assertEquals(1, server.store.where("follows", "user_id", "1").size());
        concern.performClick();
        waitForToast("取消关注成功");
        assertEquals("关注", concern.getText().toString());
        assertEquals(0, server.store.where("follows", "user_id", "1").size());
    }

    @Test
    public void readAndSendPrivateLetters() {
        MyPageActivity page = openUser2Page();
        header(page).findViewById(R.id.btn_private_letter).performClick();
        PrivateLetterActivity chat = next(page, PrivateLetterActivity.class);
        assertEquals("李研究", text(chat, R.id.privateLetter_nickname_tv));
        waitUntil("dialog loaded", () -> chat.chatAdapter != null);
        type(chat, R.id.et_sendmessage, "李老师好，请教黄金");
        // Sent at 18 o'clock (in a zone where it is 18 now), the letter shows the 24-hour time.
        TimeZone zone = TimeZone.getDefault();
        // Sets the default zone so that local time is 18:xx now. The UTC hour h gives an offset of
        // floorMod(30 - h, 24) - 12 hours. For h = 10 that is +8 h, so 10 + 8 = 18. For h = 3 it
        // is floorMod(27, 24) - 12 = -9 h, so 3 - 9 = -6, which is 18 on the previous day. The
        // offset always stays between -12 and +11 hours.
        TimeZone.setDefault(new SimpleTimeZone((Math.floorMod(30 - (int) (System.currentTimeMillis() / 3600000 % 24), 24) - 12) * 3600000, "18"));
        try {
            click(chat, R.id.btn_send);
            waitUntil("letter shown", () -> chat.messages.size() == 1);
        } finally {
            // Restores the zone even on failure, so later tests see the real default.
            TimeZone.setDefault(zone);
        }
        assertTrue(chat.messages.get(0).getDate().startsWith("18:"));
        assertEquals("", text(chat, R.id.et_sendmessage));
        // The sender's own letter is expected with msgType false. The same letter seen by the
        // recipient below is expected with true.
        assertFalse(chat.messages.get(0).getMsgType());

        login("13800000002", "analyst2");
        // Opens the letter screen directly as user 2, with user 1 as the other party.
        PrivateLetterActivity reply = start(PrivateLetterActivity.class,
                new Intent().putExtra("pageUserId", "1").putExtra("nickName", "张分析"));
        waitUntil("letter received", () -> reply.messages.size() == 1);
        assertEquals("李老师好，请教黄金", reply.messages.get(0).getMessage());
        assertTrue(reply.messages.get(0).getMsgType());
    }
}
