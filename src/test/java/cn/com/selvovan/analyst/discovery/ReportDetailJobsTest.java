/*
 * Checks one week report's detail screen as user 1, opened from the list by openReport. It covers
 * the report's text and web page, comments with reply, copy and like, liking and collecting the
 * report, and a text size that is kept across screens. It also covers a reward that stays unpaid
 * and the share screen with and without chat clients. The last test feeds the share screen a
 * success answer built with the WeChat SDK's own classes, the way the SDK delivers one. Server
 * effects the screen cannot show are checked in the store.
 */
package cn.com.selvovan.analyst.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.WXEntryActivity;
import cn.com.selvovan.analyst.alipay.PayRewardActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ReportDetailJobsTest extends DiscoveryTestBase {

    /** Logs in as user 1 and opens the first week report from the list. */
    static ReportDetailActivity openReport() {
        MainActivity main = login("13800000001", "analyst1");
        WeekMounthFragment week = tab(main, "周报");
        waitUntil("reports", () -> week.adapter.getCount() > 0);
        // Position 1 is the first report, behind the pull header at position 0.
        week.mListView.performItemClick(null, 1, 0);
        ReportDetailActivity detail = next(main, ReportDetailActivity.class);
        // The tests treat the visible check-box row as the sign that the report has loaded before
        // they read the screen.
        waitUntil("report loaded", () -> detail.findViewById(R.id.cb_linear).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void readReport() {
        ReportDetailActivity detail = openReport();
        assertEquals("非农不及预期，黄金走强", detail.mTitTv.getText().toString());
        assertEquals("李研究", detail.mAuthorTv.getText().toString());
        assertTrue(detail.mCommCountTv.getText().toString().endsWith("评论"));
        assertTrue(detail.mReportNoTv.getText().toString().contains("黄金"));
        assertEquals("预测主力品种：AU1612 预测方向：上涨", text(detail, R.id.detail_report_main_future));
        // JavaScript must be on for the page's image taps to reach the Java interface that is
        // called next.
        assertTrue(detail.webView.getSettings().getJavaScriptEnabled());
        // An image tapped in the report opens it full size, through the page's JavaScript interface.
        android.webkit.WebView page = (android.webkit.WebView) detail.webView.getView();
        ((ReportDetailHelper) org.robolectric.Shadows.shadowOf(page).getJavascriptInterface("imagelistner")).openImage(cn.com.selvovan.analyst.ApiUtils.getImageUrl() + "/upload/chart_week.png");
        // Calling openImage the way the page would opens the full-size image screen, and its back
        // button finishes that screen.
        ShowWebImageActivity image = next(detail, ShowWebImageActivity.class);
        image.findViewById(R.id.backButton).performClick();
        assertTrue(image.isFinishing());
        // The server answers after the read timeout: the pull fails, and its header is closed.
        synchronized (server.store) {
            detail.commentListView.setRefreshing();
            detail.onRefresh();
            // startsWith lets the toast carry more text after the failure message.
            waitUntil("refresh failed", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("更新数据失败,网络异常"));
        }
        // Once the failed pull ends, the header is closed and shows its idle label.
        assertEquals("下拉刷新", ((TextView) detail.commentListView.getAdapter().getView(0, null, detail.commentListView)).getText().toString());
    }

    @Test
    public void commentReplyLikeAndCopyReportComments() {
        ReportDetailActivity detail = openReport();
        // An empty comment is sent and refused by the server.
        click(detail, R.id.detail_editHint);
        // The comment box is still empty, so the send still goes out and the server answers with a
        // failure.
        click(detail, R.id.deliver_button);
        waitForToast("评论失败");

        detail.editComment.setText("数据很详实");
        click(detail, R.id.deliver_button);
        waitForToast("评论成功");
        waitUntil("comment listed", () -> detail.adapter.getCount() > 0 && "数据很详实".equals(detail.adapter.getComment(0).getComment()));

        // Tap the comment: the bubble offers reply and copy.
        detail.commentListView.performItemClick(null, 2, 0);
        detail.popupWindow.getContentView().findViewById(R.id.copy).performClick();
        waitForToast("内容已复制到剪贴板");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts only the comment's own text on the clipboard.
        assertEquals("数据很详实", clipboard.getText().toString());

        detail.commentListView.performItemClick(null, 2, 0);
        detail.popupWindow.getContentView().findViewById(R.id.answer).performClick();
        detail.editComment.setText("谢谢支持");
        // Clears the earlier success toast so the wait below passes only on the reply's own toast.
        ShadowToast.reset();
        click(detail, R.id.deliver_button);
        waitForToast("评论成功");
        waitUntil("reply listed", () -> detail.adapter.getCount() > 1 && "谢谢支持".equals(detail.adapter.getComment(1).getComment()));
        // The reply is listed right after the comment it answers, with level 1.
        assertEquals("1", detail.adapter.getComment(1).getLevel());

        View commentRow = row(detail.adapter, detail.commentListView, 0);
        commentRow.findViewById(R.id.like_checkBox).performClick();
        waitForToast("点赞成功");
        waitUntil("comment liked", () -> detail.adapter.getComment(0).getThumbs_up_by_me());
        // The comment is new, so one like brings its count to exactly 1.
        assertEquals("1", detail.adapter.getComment(0).getThumbs_up_count());
    }

    @Test
    public void likeCollectAndUncollectReport() {
        ReportDetailActivity detail = openReport();
        String likes = text(detail, R.id.like_tv);
        click(detail, R.id.like_checkBox);
        waitForToast("点赞成功");
        // The count read before the tap must rise by one. The box is then disabled, so the report
        // cannot be liked twice from this screen.
        assertEquals(String.valueOf(Integer.parseInt(likes) + 1), text(detail, R.id.like_tv));
        assertFalse(detail.findViewById(R.id.like_checkBox).isEnabled());

        Button collect = (Button) detail.findViewById(R.id.collect_btn);
        collect.performClick();
        waitForToast("收藏成功");
        // The label switches to the uncollect text, and the store holds exactly one collect row
        // for the report.
        assertEquals("取消\n收藏", collect.getText().toString());
        assertEquals(1, server.store.where("collects", "news_id", detail.dataItem.getReport_id()).size());
        collect.performClick();
        waitForToast("取消收藏成功");
        assertEquals("收藏", collect.getText().toString());
        assertEquals(0, server.store.where("collects", "news_id", detail.dataItem.getReport_id()).size());
        // Collected, then opened again: 取消收藏 there uncollects too.
        collect.performClick();
        waitForToast("收藏成功");
        // A second screen for the same report reads the collect state from the server, so its
        // button starts with the uncollect label and its click removes the stored row.
        ReportDetailActivity again = start(ReportDetailActivity.class, new Intent().putExtra("data", detail.dataItem));
        waitUntil("report loaded", () -> "取消\n收藏".equals(text(again, R.id.collect_btn)));
        click(again, R.id.collect_btn);
        waitForToast("取消收藏成功");
        assertEquals(0, server.store.where("collects", "news_id", detail.dataItem.getReport_id()).size());
    }

    @Test
    public void textSizeIsKeptForTheNextReport() {
        ReportDetailActivity detail = openReport();
        click(detail, R.id.resizeTextBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.resize_text_big).performClick();
        // The large option sets the web view's text zoom to 125 percent.
        assertEquals(125, detail.webView.getSettings().getTextZoom());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());

        Intent again = new Intent(context(), ReportDetailActivity.class).putExtra("data", detail.dataItem);
        ReportDetailActivity second = start(ReportDetailActivity.class, again);
        // A new screen for the same report starts at 125, so the chosen size outlives the first
        // screen, and its dialog opens with the large option selected.
        assertEquals(125, second.webView.getSettings().getTextZoom());
        click(second, R.id.resizeTextBtn);
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.resize_text_big)).isChecked());
    }

    @Test
    public void rewardTheAuthorEndsUnpaid() {
        ReportDetailActivity detail = openReport();
        click(detail, R.id.rewardButton);
        PayRewardActivity reward = next(detail, PayRewardActivity.class);
        assertEquals("李研究", text(reward, R.id.reward_nickname));
        assertEquals("非农不及预期，黄金走强", text(reward, R.id.reward_title));
        click(reward, R.id.reward_pay);
        // Paying with no amount only asks for one.
        waitForToast("请输入打赏金额");
        type(reward, R.id.reward_amount, "6.6");
        click(reward, R.id.reward_pay);
        // Payment cannot complete here, so the screen shows the unfinished result and the stored
        // order keeps the amount with its paid flag at "0".
        waitForToast("支付未完成");
        assertEquals("支付未完成", text(reward, R.id.reward_result));
        Map<String, Object> order = server.store.first("orders", "reportid", detail.dataItem.getReport_id());
        assertEquals("6.6", order.get("money"));
        assertEquals("0", order.get("paid"));
    }

    @Test
    public void shareFindsNoWeChatOrWeiboClient() {
        ReportDetailActivity detail = openReport();
        click(detail, R.id.detail_shareButton);
        WXEntryActivity share = next(detail, WXEntryActivity.class);
        assertEquals("非农不及预期，黄金走强", share.getIntent().getStringExtra("title"));
        // The share link is the server's base URL plus the report page, with the report id as its
        // query.
        assertEquals(ApiUtils.getBaseUrl() + "Report.aspx?reportid=" + detail.dataItem.getReport_id(), share.getIntent().getStringExtra("url"));
        // Without a saved Weibo token the share is not offered.
        click(share, R.id.share_weibo);
        waitForToast("功能还没有实现");
        // A token expiring one minute ahead is saved in the preference file the Weibo share
        // checks, so the next tap goes on to look for the client app.
        context().getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit()
                .putString("access_token", "token").putLong("expires_in", System.currentTimeMillis() + 60000).commit();
        click(share, R.id.share_weibo);
        waitForToast("请先下载安装微博App");
        // As on a device without WeChat, no activity takes the request: the WeChat SDK reports the send failed.
        shadowOf(share.getApplication()).checkActivities(true);
        click(share, R.id.share_wechat);
        assertTrue(share.isFinishing());
        // The failure appears only in the SDK's log, and the share screen finishes anyway.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.MMessageAct").stream().anyMatch(l -> l.msg.startsWith("send fail")));
    }

    @Test
    public void weChatAnswerToTheOpenShareScreenIsShown() {
        WXEntryActivity share = start(WXEntryActivity.class, null);
        // WeChat answers through its SDK's channel, to the app's .wxapi.WXEntryActivity on top.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        // The answer is addressed to this app's package, as an answer from the chat client would
        // be.
        answer.targetPkgName = context().getPackageName();
        answer.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send starts an activity instead of calling the screen, so the started intent is taken
        // and delivered to the open share screen as a new intent.
        MMessageActV2.send(share, answer);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(share, shadowOf(share).getNextStartedActivity());
        waitForToast("分享成功");
        // The success answer shows the success toast and closes the share screen.
        assertTrue(share.isFinishing());
    }
}
