/*
 * Checks the analyst tab's screens against the server from AppTestBase. These are the rules page,
 * the last week, month, popularity and profit rankings, the ranking history, and the week and
 * month vote tabs. Each test logs in through analystTab, follows screens with next and started,
 * waits for a row count, then compares drawn rows with rows in server.store. Rows are read as
 * fresh views from the list's adapter, offset past the list's headers, so the checks do not rest
 * on what has been laid out. Most tests also use refreshLeavingRows to check that a refresh keeps
 * the shown rows until its onPostExecute.
 */
package cn.com.selvovan.analyst.analyst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.AppTestBase;
import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.me.MyPageActivity;

import java.util.Map;

import lecho.lib.hellocharts.model.Line;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalystJobsTest extends AppTestBase {

    /** The analyst tab of the main screen after logging in as 张分析. */
    private static MainActivity analystTab() {
        MainActivity main = login("13800000001", "analyst1");
        click(main, R.id.main_tab_analyst);
        // The tab's layout is in place once its week ranking entry can be found.
        waitUntil("rank entries", () -> main.findViewById(R.id.week_relative_layout) != null);
        return main;
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listview);
    }

    /** A fresh view of the list's data row i (after the list's own headers). */
    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build a new view; with one header, data row 0 is
        // adapter position 1.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static String rowText(ListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    private static void clickRow(ListView list, int i) {
        int position = list.getHeaderViewsCount() + i;
        // The position includes the headers, as a real tap would deliver it to the item click
        // listener.
        list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
    }

    private static void waitForRows(ListView list, int rows) {
        // The adapter stays null until the screen sets it. Data rows are the adapter's count less
        // headers and footers, so 4 entries with one header and one footer mean 2 rows.
        waitUntil(rows + " rows", () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
    }

    /** Taps the footer ("加载更多") and waits for the text it ends with. */
    private static void loadMore(ListView list, String footText) {
        ListAdapter adapter = list.getAdapter();
        // For a list with a footer, the wrapping adapter returns the footer view itself, so its
        // text can be watched while the load finishes.
        TextView footer = (TextView) adapter.getView(adapter.getCount() - 1, null, list);
        footer.performClick();
        waitUntil("footer " + footText, () -> footText.equals(footer.getText().toString()));
    }

    private static Object reportId(String title) {
        // Report ids come from the store, so the test does not depend on the ids the server
        // assigns.
        return server.store.first("reports", "title", title).get("id");
    }

    @Test
    public void competitionRulesPageComesFromTheServer() {
        MainActivity main = analystTab();
        click(main, R.id.analyst_desc);
        CompetitionDescActivity desc = next(main, CompetitionDescActivity.class);
        String url = ApiUtils.getSiteUrl() + "/Analyst/CompetitionDesc.aspx";
        assertEquals(url, desc.webView.getUrl());
        click(desc, R.id.backButton);
        // The back button only finishes the activity.
        assertTrue(desc.isFinishing());
    }

    @Test
    public void lastWeekRankingPagesAndOpensReportAndAvatar() {
        MainActivity main = analystTab();
        click(main, R.id.week_relative_layout);
        LastWeekRankActivity week = next(main, LastWeekRankActivity.class);
        ListView list = list(week);
        // 2016-W21, the last closed week: 张分析 2 votes, 李研究 1
        waitForRows(list, 2);
        refreshLeavingRows(week::onRefresh, week.weekRankData);
        assertEquals("张分析", rowText(list, 0, R.id.nickname));
        assertEquals("2", rowText(list, 0, R.id.votes_tv));
        assertEquals("需求疲软，沪铜承压", rowText(list, 0, R.id.title_tv));
        // Both rows came on the first page, so one load-more reaches the end.
        loadMore(list, "已没有更多数据");

        // Row 1, 李研究's entry, opens its report; its avatar then opens the profile of user id 2.
        clickRow(list, 1);
        Intent report = started(week, ReportDetailActivity.class);
        assertEquals(reportId("减产预期支撑糖价"), ((DiscoverMessageNews) report.getSerializableExtra("data")).getReport_id());
        row(list, 1).findViewById(R.id.img_head).performClick();
        assertEquals("2", started(week, MyPageActivity.class).getStringExtra("userID"));
    }

    @Test
    public void lastMonthRankingShowsClosedMonthAndPastOnes() {
        MainActivity main = analystTab();
        click(main, R.id.month_relative_layout);
        LastMonthRankActivity month = next(main, LastMonthRankActivity.class);
        assertEquals("最新月排名", text(month, R.id.top_title_tv));
        ListView list = list(month);
        waitForRows(list, 2);
        refreshLeavingRows(month::onRefresh, month.rankData);
        assertEquals("四月沪铜回顾与五月展望", rowText(list, 0, R.id.title_tv));
        assertEquals("1", rowText(list, 0, R.id.votes_tv));
        loadMore(list, "已没有更多数据");
        // The load-more page brought no new rows.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // the load-more request is logged without its token
        assertEquals(ApiUtils.getBaseUrl() + "?m=Competition&act=getMonthRanking&token=***&page=1",
                ShadowLog.getLogsForTag("pageM").get(0).msg);

        // History index row 1 is the period 2016-04, whose ranking shows the same report as the
        // latest month.
        click(month, R.id.his_text);
        HisIndexActivity index = next(month, HisIndexActivity.class);
        assertEquals("历史月排名", text(index, R.id.top_title_tv));
        waitForRows(list(index), 2);
        clickRow(list(index), 1);
        HisAcitvity his = next(index, HisAcitvity.class);
        assertEquals("2016-04", text(his, R.id.top_title_tv));
        waitForRows(list(his), 2);
        assertEquals("四月沪铜回顾与五月展望", rowText(list(his), 0, R.id.title_tv));
    }

    @Test
    public void popularityRankingShowsLikes() {
        // One like by user 1 on 李研究's report puts 李研究 first, with one like.
        Map<String, Object> like = new java.util.LinkedHashMap<>();
        like.put("user_id", "1");
        like.put("target_id", reportId("减产预期支撑糖价"));
        like.put("target_type", "研报");
        server.store.insert("likes", like);
        MainActivity main = analystTab();
        click(main, R.id.popularity_relative_layout);
        LastPopularityActivity popularity = next(main, LastPopularityActivity.class);
        ListView list = list(popularity);
        // 每位分析师一行（注册的分析师也在内）
        waitForRows(list, server.store.where("users", "user_type", "分析师").size());
        refreshLeavingRows(popularity::onRefresh, popularity.popularityData);
        assertEquals("1", rowText(list, 0, R.id.rank_tv));
        assertEquals("1", rowText(list, 0, R.id.like_tv));
        assertEquals("李研究", rowText(list, 0, R.id.nickname));
        assertEquals("L3", rowText(list, 0, R.id.user_level));
        loadMore(list, "已没有更多数据");
        row(list, 0).findViewById(R.id.img_head).performClick();
        assertEquals("2", started(popularity, MyPageActivity.class).getStringExtra("userID"));
    }

    @Test
    public void profitRankingOpensTheAnalystsCurve() {
        MainActivity main = analystTab();
        click(main, R.id.profit_loss_layout);
        ProfitLossRankActivity rank = next(main, ProfitLossRankActivity.class);
        ListView list = list(rank);
        waitForRows(list, 2);
        refreshLeavingRows(rank::onRefresh, rank.profitData);
        // The profit row's user decides which account and which curve points the detail screen
        // must show.
        String user = rank.adapter.getDataAt(0).user_id;
        assertEquals(rank.adapter.getDataAt(0).profit_loss_total, rowText(list, 0, R.id.total_profit_tv));

        clickRow(list, 0);
        ProfitDetailActivity detail = next(rank, ProfitDetailActivity.class);
        waitUntil("curve", () -> detail.chartView.getVisibility() == View.VISIBLE);
        Map<String, Object> account = server.store.first("users", "id", user);
        assertEquals(account.get("nick_name"), text(detail, R.id.nickname));
        Line line = detail.chartView.getLineChartData().getLines().get(0);
        java.util.List<Map<String, Object>> points = server.store.where("profit_points", "user_id", user);
        assertEquals(points.size(), line.getValues().size());
        // formatChartValue writes the label at the end of the buffer and returns its length, so
        // the text is the last n chars; a stored value "12" must read "12.0元".
        char[] label = new char[32];
        int n = line.getFormatter().formatChartValue(label, line.getValues().get(0));
        assertEquals(Float.parseFloat((String) points.get(0).get("value")) + "元", new String(label, 32 - n, n));
        // A clear_date of "2016-05-31 08:00:00" gives the axis label "05-31".
        assertEquals(((String) points.get(0).get("clear_date")).substring(5, 10),
                new String(detail.chartView.getLineChartData().getAxisXBottom().getValues().get(0).getLabelAsChars()));
    }

    @Test
    public void rankingHistoryListsPeriodsAndOpensOne() {
        MainActivity main = analystTab();
        click(main, R.id.week_relative_layout);
        LastWeekRankActivity week = next(main, LastWeekRankActivity.class);
        click(week, R.id.his_text);
        HisIndexActivity index = next(week, HisIndexActivity.class);
        assertEquals("历史周排名", text(index, R.id.top_title_tv));
        ListView periods = list(index);
        waitForRows(periods, 3);
        refreshLeavingRows(index::onRefresh, index.historyData);
        assertEquals("2016-W20", rowText(periods, 2, R.id.title_tv));

        clickRow(periods, 2);
        HisAcitvity his = next(index, HisAcitvity.class);
        assertEquals("2016-W20", text(his, R.id.top_title_tv));
        ListView list = list(his);
        // 2016-W20: 李研究 2 votes
        waitForRows(list, 2);
        assertEquals("李研究", rowText(list, 0, R.id.nickname));
        loadMore(list, "已没有更多数据");
        clickRow(list, 0);
        assertEquals(reportId("美联储议息前黄金震荡"), ((DiscoverMessageNews) started(his, ReportDetailActivity.class)
                .getSerializableExtra("data")).getReport_id());
    }

    /**
     * Page 1 must be the week vote tab so that indexes match the fragments array. The cast is
     * unchecked, so a wrong T fails at the caller's assignment.
     */
    private static <T> T voteTab(int index) {
        MainActivity main = analystTab();
        ViewPager pager = (ViewPager) main.findViewById(R.id.analyst_pager);
        assertEquals("周排名投票", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(index);
        @SuppressWarnings("unchecked")
        T fragment = (T) ((AnalystPagerAdapter) pager.getAdapter()).fragments[index];
        return fragment;
    }

    @Test
    public void weekVoteSearchesByNicknameAndVotesOnce() {
        WeekVoteFragment week = voteTab(1);
        waitForRows(week.listView, 2);
        assertTrue(week.voteMsgView.getText().toString().startsWith("本期（2016-W22）投票中"));
        week.searchEdit.setText("张");
        waitForRows(week.listView, 1);
        // 张分析's row view, kept to be reused as convertView at the end.
        View other = row(week.listView, 0);
        week.searchEdit.setText("李");
        waitForRows(week.listView, 1);
        assertEquals("李研究", rowText(week.listView, 0, R.id.nickname));

        View button = row(week.listView, 0).findViewById(R.id.btn_vote);
        // A successful vote turns the button into the count "1票"; a second tap on the same analyst
        // is refused.
        button.performClick();
        waitForToast("投票成功");
        assertEquals("1票", ((TextView) button).getText().toString());
        button.performClick();
        waitForToast("您本期已给该分析师投过票");
        // his voted row drawn into 张分析's view shows the new count and keeps no vote for 张分析
        TextView redrawn = (TextView) week.listView.getAdapter().getView(week.listView.getHeaderViewsCount(), other, week.listView)
                .findViewById(R.id.btn_vote);
        // Passing 张分析's view as convertView checks that the adapter resets both text and listener
        // when it redraws 李研究's voted row.
        assertEquals("1票", redrawn.getText().toString());
        assertFalse(redrawn.hasOnClickListeners());
        // The refused second tap stored nothing, leaving one vote for the period.
        assertEquals(1, server.store.where("votes", "report_no", "2016-W22").size());
        refreshLeavingRows(week::onRefresh, week.voteData);
    }

    @Test
    public void monthVoteVotesWhileOpenAndShowsTheTotalOnceClosed() {
        // 11 more entrants: 13 rows, two pages
        java.util.List<Map<String, Object>> added = new java.util.ArrayList<>();
        // added alternates user and report, so added.get(2 * i) is the user just inserted: i = 0
        // puts the user at 0 and the report at 1. With the 2 seeded entrants this makes 13 rows,
        // of which the first page shows 10.
        for (int i = 0; i < 11; i++) {
            added.add(insert("users", "nick_name", "分析师" + i, "user_level", "1", "attach_url", ""));
            added.add(insert("reports", "user_id", added.get(2 * i).get("id"), "report_no", "2016-05", "title", "月报" + i,
                    "summary", "", "publish_date", "2016-05-31 08:00:00", "futures_type", "沪铜"));
        }
        MonthVoteFragment month = voteTab(2);
        waitForRows(month.listView, 10);
        // The footer is waited on until it reads "加载更多" again, then the row count confirms the
        // second page.
        loadMore(month.listView, "加载更多");
        waitForRows(month.listView, 13);
        row(month.listView, 0).findViewById(R.id.btn_vote).performClick();
        waitForToast("投票成功");
        Map<String, Object> period = server.store.first("periods", "report_no", "2016-05");
        // Closes the period by changing the stored row in place; the finally block reopens it and
        // removes the added rows.
        period.put("end_flag", "1");
        try {
            // a button still shown from before the close is refused by the server
            row(month.listView, 1).findViewById(R.id.btn_vote).performClick();
            waitForToast("本期投票已结束");
            refreshLeavingRows(month::onRefresh, month.voteData);
            // The total counts the single vote cast on the first row before the close.
            waitUntil("closed message", () -> month.voteMsgView.getText().toString().equals("本期（2016-05）投票已结束，共1票"));
            // Once the period is closed, the refreshed rows hide the vote buttons but keep their
            // space.
            assertEquals(View.INVISIBLE, row(month.listView, 0).findViewById(R.id.btn_vote).getVisibility());
            // after the refresh, load-more asks for the second page again
            loadMore(month.listView, "加载更多");
            waitForRows(month.listView, 13);
            // a load-more still running when the fragment leaves its screen ends in a toast
            refreshLeavingRows(() -> {
                month.onLoadMore();
                month.getFragmentManager().beginTransaction().remove(month).commit();
                month.getFragmentManager().executePendingTransactions();
            }, month.voteData);
            waitForToast("网络不可用");
        } finally {
            period.put("end_flag", "0");
            // Each table is given the mixed list; removeAll drops only the rows that table holds.
            server.store.table("users").removeAll(added);
            server.store.table("reports").removeAll(added);
        }
    }
}
