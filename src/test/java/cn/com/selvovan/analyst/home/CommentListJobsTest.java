/*
 * Exercises the full comment list for one news item as a new user: paging, a refused empty
 * comment, sending, replying and liking. Comments are seeded straight into the store, so the list
 * shows them only after a reload.
 */
package cn.com.selvovan.analyst.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.R;

import org.junit.Test;

/** H11: the full comment list (a screen nothing opens yet), started with its newsID. */
public class CommentListJobsTest extends HomeTestBase {

    @Test
    public void commentReplyAndLikeInTheFullCommentList() {
        login(newUser("评论员"));
        String newsId = (String) server.store.table("news").get(0).get("id");
        // A comment by user 2 on the first news item, so the first page is not empty.
        insert("news_comments", "target_id", newsId, "target_type", "新闻", "parent_id", "", "level", "0",
                "user_id", "2", "comment", "已有的评论", "comment_time", "2016-06-02 12:00:00");
        CommentListActivity list = start(CommentListActivity.class, new Intent().putExtra("newsID", newsId));
        // The first page lists the news' comments; load-more shows the next page and offers more.
        waitUntil("first page", () -> rows(list.listView) > 0);
        refreshLeavingRows(list::onRefresh, list.comments);
        int first = rows(list.listView);
        // An older comment is inserted after the first page has loaded, for the load-more below to
        // bring in.
        insert("news_comments", "target_id", newsId, "target_type", "新闻", "parent_id", "", "level", "0",
                "user_id", "2", "comment", "更早的评论", "comment_time", "2016-06-01 08:00:00");
        refreshLeavingRows(list::onLoadMore, list.comments);
        waitUntil("next page shown", () -> rows(list.listView) > first && list.listView.getCount() == list.listView.getAdapter().getCount());
        assertEquals("加载更多", footer(list.listView));
        click(list, R.id.detail_editHint);
        click(list, R.id.deliver_button);
        // An empty comment is refused with the empty-content toast.
        waitForToast("评论内容不能为空");
        type(list, R.id.detail_editComment, "整页评论");
        click(list, R.id.deliver_button);
        waitForToast("评论发送成功");
        waitUntil("comment listed", () -> list.comments.stream().anyMatch(c -> "整页评论".equals(c.comment)));
        // The new comment's position in the list's data, used by the row tap and the row built
        // below.
        int at = list.comments.indexOf(list.comments.stream().filter(c -> "整页评论".equals(c.comment)).findFirst().get());

        tapRow(list.listView, at);
        list.popupWindow.getContentView().findViewById(R.id.answer).performClick();
        type(list, R.id.detail_editComment, "同意");
        click(list, R.id.deliver_button);
        // The reply is stored with a reply prefix naming the new user, followed by the typed text.
        waitUntil("reply stored", () -> server.store.where("news_comments", "comment", "回复评论员: 同意").size() == 1);

        View row = list.adapter.getView(at, null, list.listView);
        row.findViewById(R.id.like_checkBox).performClick();
        waitForToast("点赞成功");
        // The like count in that same row reads 1 right after the success toast.
        assertEquals("1", text(row, R.id.like_count));
    }
}
