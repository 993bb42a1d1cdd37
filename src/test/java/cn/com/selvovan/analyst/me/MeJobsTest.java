/*
 * Drives the Me tab end to end inside Robolectric: each test logs in as a stored user, opens the
 * tab, taps one of its rows and works the screen that opens, then checks both the widgets and the
 * rows the test server keeps. The helpers build users and follows directly in `server.store`,
 * which is static and so shared by every test; that is why one test removes what it added.
 * Screen-to-screen results are not delivered on their own, so tests pass them back through the
 * shadow activity, and they wait on toasts or widget state because requests answer asynchronously.
 */
package cn.com.selvovan.analyst.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.AppTestBase;
import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.home.NewsDetailActivity;
import cn.com.selvovan.analyst.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

/** The Me tab's jobs (E1-E18), each through the screens the tab opens, against the server. */
public class MeJobsTest extends AppTestBase {

    /** A user as staff or registration would leave it, with password "secret1". */
    private static Map<String, Object> user(String phone, String nick, String type) {
        // Every value the later tests start from is fixed here: two followed futures, 100 bonus
        // points, empty avatar and background addresses and an old introduction. The futures,
        // lottery and image tests assert changes against exactly these values.
        Map<String, Object> u = row("mobile_phone", phone, "password", "secret1", "nick_name", nick, "user_type", type,
                "concerned_futures", "螺纹钢,铜", "user_level", "2", "experience", "10", "bonus_point", "100",
                "attach_url", "", "mypage_attach_url", "", "introduction", "旧简介");
        // Tests later read fields such as introduction or group_name from the returned map after
        // the app has made its requests, so they expect it to be the same row the server updates.
        return server.store.insert("users", u);
    }

    private static Map<String, Object> follow(Map<String, Object> from, Map<String, Object> to) {
        return server.store.insert("follows", row("user_id", from.get("id"), "concern_user_id", to.get("id"),
                "group_name", "未分组", "concern_time", "2016-06-01 10:00:00"));
    }

    /** Logs in and opens the Me tab; returns it once the profile has loaded. */
    private static MeFragment meTab(Map<String, Object> user) {
        // Users made by `user` all share the password secret1; seeded users need the two-argument
        // form with their own password.
        return meTab(user, "secret1");
    }

    private static MeFragment meTab(Map<String, Object> user, String password) {
        MainActivity main = login((String) user.get("mobile_phone"), password);
        click(main, R.id.main_tab_me);
        // A one-element array lets the lambda below record the fragment, since a lambda may only
        // capture effectively final locals.
        MeFragment[] me = new MeFragment[1];
        waitUntil("Me tab", () -> {
            // Scans every fragment rather than stopping at the first match, so if several
            // MeFragments exist the last one listed is kept.
            for (Object f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MeFragment) {
                    me[0] = (MeFragment) f;
                }
            }
            // A non-empty nickname is the sign that the profile answer has arrived and been bound,
            // so callers can read counts at once.
            return me[0] != null && me[0].nicknameText.getText().length() > 0;
        });
        return me[0];
    }

    private static void tap(MeFragment me, int row) {
        // Clicks the row inside the fragment's own view, which is how the tab's rows are found by
        // id.
        me.getView().findViewById(row).performClick();
    }

    private static void clickDialogItem(int index) {
        // Acts only on the most recently shown AlertDialog, so it must be called right after the
        // click that shows the chooser.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
    }

    @Test
    public void profileSummaryShowsNickCountsAndDemoRowForAnalystsOnly() {
        // Seeded analyst account with its own password; the counts below assume its id is "1" in
        // the follows table.
        Map<String, Object> analyst = server.store.first("users", "mobile_phone", "13800000001");
        MeFragment tab = meTab(analyst, "analyst1");
        assertEquals("张分析", tab.nicknameText.getText().toString());
        // Fans are rows whose concern_user_id is this user, and follows are rows whose user_id is
        // this user; each count is shown as plain text.
        assertEquals(String.valueOf(server.store.where("follows", "concern_user_id", "1").size()), tab.fansCountText.getText().toString());
        assertEquals(String.valueOf(server.store.where("follows", "user_id", "1").size()), tab.concernCountText.getText().toString());
        // `demoTradingRow` is static, so it holds the row of whichever MeFragment bound it last.
        assertEquals(View.VISIBLE, MeFragment.demoTradingRow.getVisibility());

        // Logging in a seeded investor binds a new fragment, which overwrites the static row, so
        // the check below applies to the investor.
        meTab(server.store.first("users", "mobile_phone", "13800000003"), "investor3");
        assertEquals(View.GONE, MeFragment.demoTradingRow.getVisibility());
    }

    @Test
    public void profileAnswerAfterLeavingTheMainScreenIsDropped() {
        // The test has no assertion; it passes if delivering the late profile answer to a
        // destroyed screen throws nothing.
        Map<String, Object> me = user("13900000101", "离开甲", "投资者");
        login((String) me.get("mobile_phone"), "secret1");
        // A fresh controller-built MainActivity is used so its lifecycle can be stepped by hand
        // below.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // 只运行“我”页资料请求的后台部分
        runBackgroundHalf(() -> click(screen.get(), R.id.main_tab_me));
        // 资料返回之前已按返回键离开主界面
        screen.pause().stop().destroy();
        // Idling the main looper now delivers the pending profile answer after the screen is
        // already destroyed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an image through the chooser's first item, then returns the crop the screen asks for. */
    private static byte[] pickAndCrop(UserInfoActivity info, int rowId, int outputX) throws Exception {
        // rowId picks which image is being changed; the same chooser dialog serves both avatar and
        // page background.
        click(info, rowId);
        clickDialogItem(0);
        // The chooser's first item must start a pick for result; no real gallery runs, so the
        // chosen image address is handed back by hand.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // The crop request must carry the picked address and the width this screen asks for: 360
        // for the avatar, 560 for the background.
        assertEquals(picked, crop.intent.getData());
        assertEquals(outputX, crop.intent.getIntExtra("outputX", 0));
        // The crop tool writes its result where the screen asked.
        File out = new File(ApiUtils.getImageDir(info), "head.jpg");
        // The crop output must point at head.jpg in the app's image directory, so the test writes
        // the fake crop there itself.
        assertEquals(Uri.fromFile(out), crop.intent.getParcelableExtra("output"));
        try (FileOutputStream os = new FileOutputStream(out)) {
            // An 8x8 JPEG stands in for the crop, so its exact bytes can be compared with what the
            // server ends up storing.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The crop result carries no data, so the screen must read the file named in its request.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        return Files.readAllBytes(out.toPath());
    }

    /**
     * Downloads the stored image through the same base address the app uses, reading in 4096-byte
     * chunks until read returns zero or less.
     */
    private static byte[] uploaded(Map<String, Object> user, String field) throws Exception {
        // 应用显示图片时取的地址
        try (java.io.InputStream in = new java.net.URL(ApiUtils.getImageUrl() + user.get(field)).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void avatarFromAPickedImageIsUploaded() throws Exception {
        Map<String, Object> me = user("13900000201", "头像甲", "投资者");
        MeFragment tab = meTab(me);
        tap(tab, R.id.user_info_management);
        UserInfoActivity info = next(tab.getActivity(), UserInfoActivity.class);
        byte[] cropped = pickAndCrop(info, R.id.change_user_image, 360);
        waitForToast("头像已上传");
        assertArrayEquals(cropped, uploaded(me, "attach_url"));
        // The other image field must stay empty, so an avatar upload does not write over the
        // background address.
        assertEquals("", me.get("mypage_attach_url"));
    }

    @Test
    public void pageBackgroundFromAPickedImageIsUploaded() throws Exception {
        Map<String, Object> me = user("13900000301", "背景甲", "投资者");
        MeFragment tab = meTab(me);
        tap(tab, R.id.user_info_management);
        UserInfoActivity info = next(tab.getActivity(), UserInfoActivity.class);
        byte[] cropped = pickAndCrop(info, R.id.change_main_image, 560);
        waitForToast("个人主页背景已上传");
        assertArrayEquals(cropped, uploaded(me, "mypage_attach_url"));
        assertEquals("", me.get("attach_url"));
    }

    @Test
    public void introductionIsSavedAndAnEmptyOneRefused() {
        Map<String, Object> me = user("13900000401", "简介甲", "投资者");
        MeFragment tab = meTab(me);
        tap(tab, R.id.user_info_management);
        UserInfoActivity info = next(tab.getActivity(), UserInfoActivity.class);
        assertEquals("旧简介", text(info, R.id.introduction_tv));
        click(info, R.id.introduction);
        IntroductionActivity intro = next(info, IntroductionActivity.class);
        // An empty introduction must be refused with a toast and the screen must stay open.
        type(intro, R.id.introduction_et, "");
        click(intro, R.id.save_tv);
        waitForToast("个人简介不能为空");
        assertFalse(intro.isFinishing());
        type(intro, R.id.introduction_et, "专注黑色系");
        // The counter shows 5, the number of characters in the five-character text just typed.
        assertEquals("5", text(intro, R.id.sum_tv));
        click(intro, R.id.save_tv);
        waitForToast("修改个人简介成功");
        assertTrue(intro.isFinishing());
        assertEquals("专注黑色系", me.get("introduction"));
        // Robolectric does not pass a finished screen's result on by itself, so
        // IntroductionActivity's result code is fed to the screen that started it, which then
        // reloads its summary.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, shadowOf(intro).getResultCode(), null);
        assertEquals("专注黑色系", text(info, R.id.introduction_tv));
    }

    @Test
    public void passwordChangeRefusesAShortOneThenLogsInWithTheNewOne() {
        Map<String, Object> me = user("13900000501", "密码甲", "投资者");
        MeFragment tab = meTab(me);
        tap(tab, R.id.user_info_management);
        UserInfoActivity info = next(tab.getActivity(), UserInfoActivity.class);
        click(info, R.id.change_password);
        ResetPasswordActivity reset = next(info, ResetPasswordActivity.class);
        type(reset, R.id.origin_password, "secret1");
        // "abc" has three characters, below the six-character minimum, so the toast below is
        // expected and nothing is sent.
        type(reset, R.id.new_password, "abc");
        type(reset, R.id.sure_password, "abc");
        click(reset, R.id.start_reset_button);
        waitForToast("新密码至少为6位");
        type(reset, R.id.new_password, "newpass9");
        type(reset, R.id.sure_password, "newpass9");
        click(reset, R.id.start_reset_button);
        waitForToast("修改密码成功");
        // 密码不在请求的地址中
        assertTrue(server.accessLog.toString().contains("act=setPassword"));
        assertFalse(server.accessLog.toString().contains("newpass9") || server.accessLog.toString().contains("secret1"));
        // The new password must also replace the one kept locally for later logins.
        assertEquals("newpass9", context().getSharedPreferences("AnalystUser", Context.MODE_PRIVATE).getString("password", ""));
        assertTrue(reset.isFinishing());
        // Logging in again with the new password proves the server saved it.
        login("13900000501", "newpass9");
    }

    @Test
    public void followedFuturesAreChanged() {
        Map<String, Object> me = user("13900000601", "品种甲", "投资者");
        MeFragment tab = meTab(me);
        tap(tab, R.id.user_info_management);
        UserInfoActivity info = next(tab.getActivity(), UserInfoActivity.class);
        click(info, R.id.change_concern);
        SetFutureTypesActivity set = next(info, SetFutureTypesActivity.class);
        GridLayout grid = (GridLayout) set.findViewById(R.id.future_gridlayout);
        // The grid is filled after the futures list loads, so the test waits for all six boxes
        // before reading them.
        waitUntil("futures", () -> grid.getChildCount() == 6);
        CheckBox copper = null;
        CheckBox gold = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            CheckBox box = (CheckBox) grid.getChildAt(i).findViewById(R.id.future_checkbox);
            String name = box.getText().toString();
            // Only the two futures set in `user` start checked; every other box must start clear.
            assertEquals(name.equals("螺纹钢") || name.equals("铜"), box.isChecked());
            copper = name.equals("铜") ? box : copper;
            gold = name.equals("黄金") ? box : gold;
        }
        copper.setChecked(false);
        gold.setChecked(true);
        click(set, R.id.save_text);
        waitForToast("保存关注期货品种成功");
        // Unchecking copper and checking gold leaves the string joined in grid order with a comma.
        assertEquals("螺纹钢,黄金", me.get("concerned_futures"));
        // The futures screen's result is handed back by hand so the profile screen refreshes its
        // futures line.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, shadowOf(set).getResultCode(), null);
        assertEquals("螺纹钢,黄金", text(info, R.id.concerned_futures));
    }

    @Test
    public void followsSearchUnfollowNewGroupAndMoveToIt() {
        Map<String, Object> me = user("13900000901", "关注者", "投资者");
        follow(me, user("13900000902", "关注甲", "投资者"));
        Map<String, Object> kept = follow(me, user("13900000903", "关注乙", "投资者"));
        MeFragment tab = meTab(me);
        tap(tab, R.id.concern_user_row);
        ConcernUserActivity list = next(tab.getActivity(), ConcernUserActivity.class);
        // Both follows made above must load before searching.
        waitUntil("follows", () -> list.concernAdapter != null && list.concernAdapter.getCount() == 2);

        list.searchEdit.setText("乙");
        // Only one of the two nicknames contains the searched character, so the filtered list
        // holds one row.
        waitUntil("search", () -> list.concernAdapter.getCount() == 1);
        list.clearSearchButton.performClick();
        waitUntil("search cleared", () -> list.concernAdapter.getCount() == 2);

        // 取消关注第一个
        ListView lv = list.userListView;
        // Rows are built straight from the adapter, since the ListView is not laid out in this
        // test.
        View first = list.concernAdapter.getView(0, null, lv);
        assertEquals("关注甲", ((TextView) first.findViewById(R.id.commentToMe_nickname)).getText().toString());
        first.findViewById(R.id.concernUser_eachOther_iv).performClick();
        // The unfollow button opens a confirm dialog; its confirm view sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_concern).performClick();
        waitForToast("取消关注成功");
        assertEquals(1, list.concernAdapter.getCount());
        assertEquals(1, server.store.where("follows", "user_id", me.get("id")).size());
        list.searchEdit.setText("关注");
        // A search both nicknames would match must still show one row, so the unfollowed user is
        // gone from the search data as well as from the list.
        waitUntil("unfollowed user stays out of the search", () -> list.concernAdapter.getCount() == 1);

        // 新建分组，再把剩下的关注移进去
        View row = list.concernAdapter.getView(0, null, lv);
        row.findViewById(R.id.concernUser_group_btn).performClick();
        // The group popup's "new group" entry opens a dialog whose message field takes the group
        // name.
        list.groupPopup.getContentView().findViewById(R.id.group_name_new_tv).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.message)).setText("黑色系");
        add.findViewById(R.id.positiveButton).performClick();
        waitForToast("新建分组 黑色系 成功");
        // Reopening the popup must list the new group as its only entry; picking it moves the
        // remaining follow into that group.
        row.findViewById(R.id.concernUser_group_btn).performClick();
        ListView groups = (ListView) list.groupPopup.getContentView().findViewById(R.id.group_lv);
        assertEquals(1, groups.getAdapter().getCount());
        groups.performItemClick(null, 0, 0);
        waitForToast("设置分组成功");
        // The move must change group_name on the server row and the row's group button text.
        assertEquals("黑色系", kept.get("group_name"));
        View moved = list.concernAdapter.getView(0, null, lv);
        assertEquals("黑色系", ((Button) moved.findViewById(R.id.concernUser_group_btn)).getText().toString());
    }

    @Test
    public void fansAreListedAndSearched() {
        Map<String, Object> me = user("13900001001", "粉丝主", "投资者");
        Map<String, Object> a = user("13900001002", "粉丝甲", "投资者");
        follow(a, me);
        follow(user("13900001003", "粉丝乙", "投资者"), me);
        // Following fan a back makes a a mutual follow, which the concernEachOther check below
        // expects.
        follow(me, a);
        MeFragment tab = meTab(me);
        tap(tab, R.id.fans_user_row);
        FansUserActivity fans = next(tab.getActivity(), FansUserActivity.class);
        assertEquals("我的粉丝", text(fans, R.id.concernUser_title));
        waitUntil("fans", () -> fans.fansAdapter != null && fans.fansAdapter.getCount() == 2);
        fans.fansSearchEdit.setText("甲");
        waitUntil("search", () -> fans.fansAdapter.getCount() == 1);
        View row = fans.fansAdapter.getView(0, null, fans.fansListView);
        assertEquals("粉丝甲", ((TextView) row.findViewById(R.id.commentToMe_nickname)).getText().toString());
        // Fan a has one fan, this user, so the count reads 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.fans_count)).getText().toString());
        assertTrue(((FanUser) fans.fansAdapter.getItem(0)).concernEachOther);
        fans.fansClearButton.performClick();
        // Clearing the search must bring back both fans.
        waitUntil("search cleared", () -> fans.fansAdapter.getCount() == 2);
    }

    @Test
    public void collectedItemsOpenAndAreDeletedInEditMode() {
        Map<String, Object> me = user("13900001101", "收藏甲", "投资者");
        Map<String, Object> report = server.store.table("reports").get(0);
        Map<String, Object> news = server.store.table("news").get(0);
        // The report is collected one day after the news item, and the assertions below need it in
        // position 0, so the list is newest first.
        server.store.insert("collects", row("user_id", me.get("id"), "news_id", report.get("id"), "data_type", "研报",
                "collect_time", "2016-06-02 10:00:00"));
        server.store.insert("collects", row("user_id", me.get("id"), "news_id", news.get("id"), "data_type", "新闻资讯",
                "collect_time", "2016-06-01 10:00:00"));
        MeFragment tab = meTab(me);
        tap(tab, R.id.collect_news_row);
        CollectNewsActivity list = next(tab.getActivity(), CollectNewsActivity.class);
        waitUntil("collects", () -> list.newsAdapter != null && list.newsAdapter.getCount() == 2);

        list.newsListView.performItemClick(null, 0, 0);
        Intent opened = started(list, ReportDetailActivity.class);
        // The report screen receives a DiscoverMessageNews carrying the collected report's id.
        assertEquals(report.get("id"), ((DiscoverMessageNews) opened.getSerializableExtra("data")).getReport_id());
        ReportDetailActivity detail = start(ReportDetailActivity.class, opened);
        String author = (String) server.store.first("users", "id", report.get("user_id")).get("nick_name");
        // The detail screen loads the report itself; the author is the nickname of the user who
        // owns the report row.
        waitUntil("author from the loaded report", () -> author.equals(text(detail, R.id.detail_author)));
        list.newsListView.performItemClick(null, 1, 1);
        opened = started(list, NewsDetailActivity.class);
        // A news collect opens the news screen with its id as a string extra.
        assertEquals(news.get("id"), opened.getStringExtra("NewsID"));

        // Edit mode swaps the label to cancel and shows each row's delete cross.
        click(list, R.id.edit_text);
        assertEquals("取消", text(list, R.id.edit_text));
        View row = list.newsAdapter.getView(0, null, list.newsListView);
        assertEquals(View.VISIBLE, ((View) row.findViewById(R.id.collect_cross).getParent()).getVisibility());
        row.findViewById(R.id.collect_cross).performClick();
        // Deleting must shrink the list and remove the server row; toggling again restores the
        // edit label.
        waitUntil("deleted", () -> list.newsAdapter.getCount() == 1);
        assertEquals(1, server.store.where("collects", "user_id", me.get("id")).size());
        click(list, R.id.edit_text);
        assertEquals("编辑", text(list, R.id.edit_text));
    }

    @Test
    public void shakingDrawsALotteryAndUpdatesThePoints() throws Exception {
        Map<String, Object> me = user("13900001201", "抽奖甲", "投资者");
        MeFragment tab = meTab(me);
        tap(tab, R.id.lottery_row);
        // Only create runs at first, so the accelerometer can be added before the screen starts
        // and registers for sensor events.
        ActivityController<LotteryActivity> screen = Robolectric.buildActivity(LotteryActivity.class, started(tab.getActivity(), LotteryActivity.class)).create();
        LotteryActivity lottery = screen.get();
        // 手机的加速度传感器
        ShadowSensorManager sensors = shadowOf((SensorManager) lottery.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        screen.start().resume().visible();
        assertEquals("100", text(lottery, R.id.total_point_tv));
        String hint = text(lottery, R.id.lottery_hint_tv);
        // Any media source reports a 300 ms length, so the shadow player can prepare and start the
        // draw sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));

        // The listener gets a resting reading, a 100 ms pause and then a strong reading on all
        // three axes, which together must count as a shake.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0f, 0f, 9.8f}).build());
        Thread.sleep(100);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {60f, 60f, 60f}).build());
        waitUntil("draw", () -> !hint.equals(text(lottery, R.id.lottery_hint_tv)));
        // After the draw, the points shown must match the stored bonus_point, whatever the draw
        // changed it to.
        assertEquals(me.get("bonus_point"), text(lottery, R.id.total_point_tv));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(lottery.player).getState());
        int won = server.store.where("wallet", "user_id", me.get("id")).size();
        int points = Integer.parseInt((String) me.get("bonus_point"));
        assertTrue(points == 90 || points == 110 && won == 0);
        // When a wallet row was won, the hint must announce it.
        assertTrue(won == 0 || text(lottery, R.id.lottery_hint_tv).startsWith("恭喜您摇中"));

        click(lottery, R.id.wallet_tv);
        next(lottery, WalletActivity.class);
    }

    @Test
    public void walletPrizeIsExchanged() {
        Map<String, Object> me = user("13900001301", "钱包甲", "投资者");
        // The user starts with an account already set, so prizes can be exchanged from this
        // screen.
        me.put("wallet_account", "qianbao@example.com");
        Map<String, Object> other = server.store.insert("wallet", row("user_id", me.get("id"), "name", "现金红包1元",
                "money", "1.00", "exchange_flag", "0", "occur_time", "2016-05-01 10:00:00"));
        Map<String, Object> prize = server.store.insert("wallet", row("user_id", me.get("id"), "name", "现金红包5元",
                "money", "5.00", "exchange_flag", "0", "occur_time", "2016-06-01 10:00:00"));
        MeFragment tab = meTab(me);
        tap(tab, R.id.wallet_row);
        WalletActivity wallet = next(tab.getActivity(), WalletActivity.class);
        waitUntil("wallet", () -> wallet.adapter != null && wallet.adapter.getCount() == 2);
        View row = wallet.adapter.getView(0, null, wallet.listView);
        assertEquals("现金红包5元", ((TextView) row.findViewById(R.id.prize_name_tv)).getText().toString());
        Button exchange = (Button) row.findViewById(R.id.exchange_btn);
        assertEquals("兑奖", exchange.getText().toString());
        exchange.performClick();
        waitForToast("兑奖申请已提交");
        // Exchanging disables the button, sets exchange_flag to "1" and writes a bill whose income
        // is the prize money.
        assertEquals("已兑奖", exchange.getText().toString());
        assertFalse(exchange.isEnabled());
        assertEquals("1", prize.get("exchange_flag"));
        assertEquals("5.00", server.store.first("bills", "user_id", me.get("id")).get("income"));
        // 已兑奖的行复用给未兑奖的奖品
        assertEquals(row, wallet.adapter.getView(1, row, wallet.listView));
        assertEquals("兑奖", exchange.getText().toString());
        assertTrue(exchange.isEnabled());

        // 奖品都没了，下拉刷新后列表为空
        server.store.table("wallet").remove(prize);
        server.store.table("wallet").remove(other);
        // After both prizes are removed, a refresh must empty the adapter and show the empty hint.
        wallet.onRefresh();
        waitUntil("emptied", () -> "空空如也...".equals(text(wallet, R.id.hint_tv)));
        assertEquals(0, wallet.adapter.getCount());
    }

    @Test
    public void alipayAccountIsSetFromTheWallet() {
        Map<String, Object> me = user("13900001401", "支付甲", "投资者");
        MeFragment tab = meTab(me);
        tap(tab, R.id.wallet_row);
        WalletActivity wallet = next(tab.getActivity(), WalletActivity.class);
        // This user has no prizes, so the empty hint marks the end of loading before the account
        // screen is opened.
        waitUntil("wallet loaded", () -> "空空如也...".equals(text(wallet, R.id.hint_tv)));
        click(wallet, R.id.setAliAccount_tv);
        AliAccountActivity ali = next(wallet, AliAccountActivity.class);
        type(ali, R.id.account_et, "zhifu@example.com");
        click(ali, R.id.save_tv);
        waitForToast("设置成功");
        assertTrue(ali.isFinishing());
        // Saving must write the new account to the user's server row and close the screen.
        assertEquals("zhifu@example.com", me.get("wallet_account"));
        // 密码不在请求的地址中
        assertFalse(server.accessLog.toString().contains("secret1"));
    }

    @Test
    public void billListsIncomeAndOpensTheReport() {
        Map<String, Object> me = user("13900001501", "账单甲", "投资者");
        Map<String, Object> report = server.store.table("reports").get(0);
        server.store.insert("bills", row("user_id", me.get("id"), "content", "兑奖：现金红包1元", "income", "1.00",
                "report_id", "", "attach_url", "", "occur_time", "2016-06-01 10:00:00.0"));
        server.store.insert("bills", row("user_id", me.get("id"), "content", "研报打赏", "income", "8.88",
                "report_id", report.get("id"), "attach_url", "", "occur_time", "2016-06-02 10:00:00.0"));
        MeFragment tab = meTab(me);
        tap(tab, R.id.bill_row);
        BillActivity bill = next(tab.getActivity(), BillActivity.class);
        assertEquals("我的账单", text(bill, R.id.title_tv));
        waitUntil("bills", () -> bill.billAdapter != null && bill.billAdapter.getCount() == 2);
        View row = bill.billAdapter.getView(0, null, bill.billListView);
        // The newer bill comes first; its stored time ends in ".0", which the row drops.
        assertEquals("8.88", ((TextView) row.findViewById(R.id.income_tv)).getText().toString());
        assertEquals("2016-06-02 10:00:00", ((TextView) row.findViewById(R.id.occur_time_tv)).getText().toString());
        // List positions count header views, so data rows are offset by the header count.
        int header = bill.billListView.getHeaderViewsCount();
        // The second bill has no report, so its click must start nothing; the first bill's click
        // opens its report.
        bill.billListView.performItemClick(null, header + 1, 1);
        bill.billListView.performItemClick(null, header, 0);
        Intent opened = started(bill, ReportDetailActivity.class);
        assertEquals(report.get("id"), ((DiscoverMessageNews) opened.getSerializableExtra("data")).getReport_id());
        // Nothing else may be queued, confirming that the click on the report-less bill started no
        // screen.
        assertEquals(null, shadowOf(bill).getNextStartedActivity());

        server.store.table("bills").removeIf(b -> me.get("id").equals(b.get("user_id")));
        bill.onRefresh();
        waitUntil("emptied", () -> "空空如也...".equals(text(bill, R.id.hint_tv)));
        assertEquals(0, bill.billAdapter.getCount());
    }

    @Test
    public void anAnalystAppliesForADemoAccount() {
        // Only analysts see the demo trading row, so this user is created as one.
        Map<String, Object> me = user("13900001601", "模拟甲", "分析师");
        try {
            MeFragment tab = meTab(me);
            tap(tab, R.id.demotrading_row);
            DemoTradingActivity demo = next(tab.getActivity(), DemoTradingActivity.class);
            waitUntil("demo info", () -> text(demo, R.id.info_text).length() > 0);
            click(demo, R.id.request_open_button);
            waitForToast("申请开通摸拟交易成功");
            // Applying closes the screen and must leave exactly one demo account row for the user.
            assertTrue(demo.isFinishing());
            assertEquals(1, server.store.where("demo_accounts", "user_id", me.get("id")).size());

            tap(tab, R.id.demotrading_row);
            DemoTradingActivity again = next(tab.getActivity(), DemoTradingActivity.class);
            // Reopening the screen must show the opened state with the button disabled.
            waitUntil("opened", () -> !again.openButton.isEnabled());
            assertEquals("已开通", again.openButton.getText().toString());
        } finally {
            // 其他测试的排行榜只算种子里的分析师
            server.store.table("demo_accounts").removeIf(a -> me.get("id").equals(a.get("user_id")));
            // The cleanup sits in finally so the shared store is restored even when an assertion
            // fails.
            server.store.table("users").remove(me);
        }
    }

    @Test
    public void aboutOpensAndCloses() {
        MeFragment tab = meTab(user("13900001701", "关于甲", "投资者"));
        tap(tab, R.id.about_row);
        AboutActivity about = next(tab.getActivity(), AboutActivity.class);
        // The back button must finish the screen.
        click(about, R.id.backButton);
        assertTrue(about.isFinishing());
    }

    @Test
    public void logoutClearsTheStoredLoginAndOpensLogin() {
        MeFragment tab = meTab(user("13900001801", "退出甲", "投资者"));
        Activity main = tab.getActivity();
        tap(tab, R.id.logoff_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Logout asks first; only the positive button clears the login.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // The default is null, so reading "" shows the stored password was overwritten with an
        // empty string, not removed.
        assertEquals("", main.getSharedPreferences("AnalystUser", Context.MODE_PRIVATE).getString("password", null));
    }
}
