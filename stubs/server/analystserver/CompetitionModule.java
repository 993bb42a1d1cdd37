/*
 * Replacement server (see Main): m=Competition, the analysts' contest. Staff open week and month
 * periods (periods: report_no, report_type 周报/月报, end_flag "0" while voting is open); the
 * analysts' reports of a period (reports.report_no) are its entries; users vote for analysts
 * (votes: user_id, target_user_id, report_no, vote_time), one vote per voter per analyst per
 * period. Rankings are counted from the votes, popularity from the likes on the period's reports,
 * and the profit ranking from the demo accounts and their daily profit points.
 */
package analystserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CompetitionModule implements Main.Module {

    static final int PAGE_SIZE = 10;
    static final String WEEK = "周报";
    static final String MONTH = "月报";

    private final Store store;

    CompetitionModule(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(Request r) {
        switch (r.act) {
            case "getLastWeekRanking":
                // The Last* rankings use the newest closed period; the voting lists use the newest
                // period even while it is open.
                return page(ranking(latest(WEEK, true), null), r);
            case "getLastMonthRanking":
                return page(ranking(latest(MONTH, true), null), r);
            case "getLastPopularityRanking":
                return page(popularity(latest(WEEK, true)), r);
            // 翻页与历史详情：带 reportno 时为该类的该期，否则为最近结束的一期
            case "getWeekRanking":
                return page(ranking(r.has("reportno") ? period(r, WEEK) : latest(WEEK, true), null), r);
            case "getMonthRanking":
                return page(ranking(r.has("reportno") ? period(r, MONTH) : latest(MONTH, true), null), r);
            case "getPopularityRanking":
                // No type check here: any period's report_no is accepted, while week and month
                // give an empty list for a period of the other type.
                return page(popularity(r.has("reportno") ? period(r) : latest(WEEK, true)), r);
            case "getWeekRankingHis":
            // Popularity history lists the week periods.
            case "getPopularityRankingHis":
                return page(history(WEEK), r);
            case "getMonthRankingHis":
                return page(history(MONTH), r);
            case "getWeekVoting":
                return voting(latest(WEEK, false), r);
            case "getMonthVoting":
                return voting(latest(MONTH, false), r);
            case "setVoting":
                return vote(r);
            case "getProfitLossRanking":
                return page(profitRanking(), r);
            case "getProfitLossCurve":
                return curve(r.param("userid"));
            default:
                return null;
        }
    }

    /** The requested page: no page param is the first, page=N the N-th following one. */
    static Map<String, Object> page(List<Map<String, Object>> rows, Request r) {
        // page=2 starts at row 20 and gives rows 20 to 29; a negative page counts as 0, and a page
        // past the end gives an empty list.
        int from = Math.max(0, r.intParam("page", 0)) * PAGE_SIZE;
        Map<String, Object> res = Main.ok();
        res.put("data", Main.encode(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()))));
        return res;
    }

    private Map<String, Object> period(Request r) {
        return store.first("periods", "report_no", r.param("reportno"));
    }

    /** The requested period if it is of the type (周报/月报), else none. */
    private Map<String, Object> period(Request r, String type) {
        Map<String, Object> p = period(r);
        return p != null && type.equals(p.get("report_type")) ? p : null;
    }

    /** The newest period of the type; closedOnly skips the open one. */
    private Map<String, Object> latest(String type, boolean closedOnly) {
        Map<String, Object> found = null;
        for (Map<String, Object> p : store.where("periods", "report_type", type)) {
            // voting_end is compared as text, so it must sort in time order; on a tie the first
            // period found stays. None of the type gives null.
            if ((!closedOnly || isClosed(p)) && (found == null || end(p).compareTo(end(found)) > 0)) {
                found = p;
            }
        }
        return found;
    }

    private static boolean isClosed(Map<String, Object> period) {
        // Any end_flag other than "0" counts as closed.
        return !"0".equals(Store.text(period.get("end_flag")));
    }

    private static String no(Map<String, Object> row) {
        return Store.text(row.get("report_no"));
    }

    private static String end(Map<String, Object> period) {
        return Store.text(period.get("voting_end"));
    }

    /** Likes of a report (likes: target_id, target_type 研报, user_id, ...). */
    private int likes(Object reportId) {
        int n = 0;
        for (Map<String, Object> l : store.where("likes", "target_id", reportId)) {
            // Only likes of target_type 研报 count, even if another kind of target shares the id.
            n += "研报".equals(l.get("target_type")) ? 1 : 0;
        }
        return n;
    }

    private int votes(String reportNo, Object target) {
        int n = 0;
        for (Map<String, Object> v : store.where("votes", "report_no", reportNo)) {
            // Ids are compared as text, so numeric and string ids match.
            n += Store.text(v.get("target_user_id")).equals(Store.text(target)) ? 1 : 0;
        }
        return n;
    }

    private boolean votedBy(String reportNo, Object voter, Object target) {
        for (Map<String, Object> v : store.where("votes", "report_no", reportNo)) {
            if (Store.text(v.get("user_id")).equals(Store.text(voter))
                    && Store.text(v.get("target_user_id")).equals(Store.text(target))) {
                return true;
            }
        }
        return false;
    }

    /** Each analyst's entry of the period: the newest of his reports with its report_no. */
    private Map<String, Map<String, Object>> entries(Map<String, Object> period) {
        // Keyed by user id as text; vote() checks targetuserid against these keys.
        Map<String, Map<String, Object>> byUser = new LinkedHashMap<>();
        for (Map<String, Object> report : store.where("reports", "report_no", no(period))) {
            String user = Store.text(report.get("user_id"));
            Map<String, Object> had = byUser.get(user);
            // publish_date is compared as text; on a tie the report found first stays.
            if (had == null || Store.text(report.get("publish_date")).compareTo(Store.text(had.get("publish_date"))) > 0) {
                byUser.put(user, report);
            }
        }
        return byUser;
    }

    /** The period's entries by votes (then likes); with a voter, each row says whether he voted. */
    private List<Map<String, Object>> ranking(Map<String, Object> period, Object voter) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (period == null) {
            return rows;
        }
        for (Map<String, Object> report : entries(period).values()) {
            Map<String, Object> user = store.first("users", "id", report.get("user_id"));
            int votes = votes(no(period), report.get("user_id"));
            int likes = likes(report.get("id"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("result_id", report.get("id"));
            // Example: 3 votes and 4 likes on the entry give a score of 34.
            row.put("voting_count", String.valueOf(votes));
            // 得分：每票10分，研报每个赞1分
            row.put("score", String.valueOf(votes * 10 + likes));
            // This placeholder keeps n at this place in the row's key order; numbered() fills it
            // after sorting.
            row.put("n", "");
            row.put("thumbs_up_count", String.valueOf(likes));
            putUser(row, user);
            row.put("report_no", no(period));
            row.put("report_title", report.get("title"));
            row.put("report_summary", report.get("summary"));
            row.put("report_publish_date", report.get("publish_date"));
            row.put("report_futures_type", report.get("futures_type"));
            if (voter != null) {
                row.put("voting_by_me", String.valueOf(votedBy(no(period), voter, report.get("user_id"))));
            }
            row.put("report_id", report.get("id"));
            // 人气榜翻页也读这一行（LastPopularityData）
            row.put("user_type", user == null ? "" : user.get("user_type"));
            rows.add(row);
        }
        // Most votes first, then the highest score, then the lowest user id as a number; user_id
        // must parse as an integer.
        rows.sort(Comparator.comparing((Map<String, Object> m) -> -Integer.parseInt((String) m.get("voting_count")))
                .thenComparing(m -> -Integer.parseInt((String) m.get("score")))
                .thenComparing(m -> Integer.parseInt(Store.text(m.get("user_id")))));
        return numbered(rows);
    }

    private void putUser(Map<String, Object> row, Map<String, Object> user) {
        row.put("user_level", user == null ? "" : user.get("user_level"));
        // Fans are the follows whose concern_user_id is this user.
        row.put("user_fans_count", String.valueOf(user == null ? 0 : store.where("follows", "concern_user_id", user.get("id")).size()));
        row.put("user_attach_url", user == null ? "" : user.get("attach_url"));
        row.put("user_nick_name", user == null ? "" : user.get("nick_name"));
        row.put("user_id", user == null ? "" : user.get("id"));
    }

    private static List<Map<String, Object>> numbered(List<Map<String, Object>> rows) {
        for (int i = 0; i < rows.size(); i++) {
            // Ranks run from 1 in sorted order; equal keys still get distinct ranks.
            rows.get(i).put("n", String.valueOf(i + 1));
        }
        return rows;
    }

    /** Analysts by the likes their reports of the period received. */
    private List<Map<String, Object>> popularity(Map<String, Object> period) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (period == null) {
            return rows;
        }
        // Every analyst is listed, including those with 0 likes.
        for (Map<String, Object> user : store.where("users", "user_type", "分析师")) {
            int likes = 0;
            for (Map<String, Object> report : store.where("reports", "user_id", user.get("id"))) {
                // All his reports of the period count here, not only the newest one used as his
                // entry.
                if (no(report).equals(no(period))) {
                    likes += likes(report.get("id"));
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("n", "");
            row.put("thumbs_up_count", String.valueOf(likes));
            putUser(row, user);
            row.put("user_type", user.get("user_type"));
            rows.add(row);
        }
        // Most likes first, then most fans, then the lowest user id.
        rows.sort(Comparator.comparing((Map<String, Object> m) -> -Integer.parseInt((String) m.get("thumbs_up_count")))
                .thenComparing(m -> -Integer.parseInt((String) m.get("user_fans_count")))
                .thenComparing(m -> Integer.parseInt(Store.text(m.get("user_id")))));
        return numbered(rows);
    }

    /** The periods of the type, newest first. */
    private List<Map<String, Object>> history(String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : store.where("periods", "report_type", type)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("report_no", p.get("report_no"));
            row.put("end_flag", p.get("end_flag"));
            row.put("voting_end", p.get("voting_end"));
            row.put("voting_begin", p.get("voting_begin"));
            row.put("n", "");
            row.put("ranking_id", p.get("id"));
            row.put("report_type", p.get("report_type"));
            rows.add(row);
        }
        // Newest voting_end first, compared as text.
        rows.sort(Comparator.comparing(CompetitionModule::end).reversed());
        return numbered(rows);
    }

    /** The vote list of the newest period: entries with the user's votes; open or closed, and the banner. */
    private Map<String, Object> voting(Map<String, Object> period, Request r) {
        // With the user as voter, each row carries voting_by_me.
        List<Map<String, Object>> rows = ranking(period, r.user.get("id"));
        Map<String, Object> res = page(rows, r);
        boolean open = period != null && !isClosed(period);
        // The total counts every vote of the period, for all analysts.
        int total = period == null ? 0 : store.where("votes", "report_no", no(period)).size();
        res.put("voting_now", open);
        res.put("msg", period == null ? "暂无比赛" : open
                ? "本期（" + no(period) + "）投票中，截止 " + period.get("voting_end")
                : "本期（" + no(period) + "）投票已结束，共" + total + "票");
        return res;
    }

    private Map<String, Object> vote(Request r) {
        // The period is found by report_no alone, of either type.
        Map<String, Object> period = period(r);
        String target = r.param("targetuserid");
        if (period == null) {
            return Main.fail("没有这一期比赛");
        }
        // The checks run in this order, so a closed period is refused before the entry and
        // duplicate checks.
        if (isClosed(period)) {
            return Main.fail("本期投票已结束");
        }
        if (!entries(period).containsKey(target)) {
            return Main.fail("该分析师未参加本期比赛");
        }
        // One vote per voter per analyst per period; the same voter may still vote for other
        // analysts.
        if (votedBy(no(period), r.user.get("id"), target)) {
            return Main.fail("您本期已给该分析师投过票");
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("user_id", r.user.get("id"));
        v.put("target_user_id", target);
        v.put("report_no", no(period));
        v.put("vote_time", store.time());
        store.insert("votes", v);
        Map<String, Object> res = Main.ok();
        // The analyst's count, including this vote.
        res.put("voting_count", String.valueOf(votes(no(period), target)));
        res.put("msg", "投票成功");
        return res;
    }

    /** A user's clear-day profit points, oldest first. */
    private List<Map<String, Object>> points(Object userId) {
        List<Map<String, Object>> points = new ArrayList<>(store.where("profit_points", "user_id", userId));
        // clear_date is compared as text.
        points.sort(Comparator.comparing(p -> Store.text(p.get("clear_date"))));
        return points;
    }

    private static double value(Map<String, Object> point) {
        return point == null ? 0 : Double.parseDouble(Store.text(point.get("value")));
    }

    /** The profit since `days` before the last clear day: last value less the value then. */
    private static double since(List<Map<String, Object>> points, int days) {
        // points must not be empty; callers check first.
        Map<String, Object> last = points.get(points.size() - 1);
        // Only the first 10 characters are parsed as an ISO date, so any time part is dropped.
        String from = LocalDate.parse(Store.text(last.get("clear_date")).substring(0, 10)).minusDays(days).toString();
        Map<String, Object> then = null;
        for (Map<String, Object> p : points) {
            // then is the newest point on or before that day. With none, value(null) is 0 and the
            // result is the last value itself. Example: last 1500 and 1200 thirty days before give
            // 300.
            if (Store.text(p.get("clear_date")).compareTo(from) <= 0) {
                then = p;
            }
        }
        return value(last) - value(then);
    }

    /** Demo accounts by total profit. */
    private List<Map<String, Object>> profitRanking() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> account : store.table("demo_accounts")) {
            Map<String, Object> user = store.first("users", "id", account.get("user_id"));
            List<Map<String, Object>> points = points(account.get("user_id"));
            Map<String, Object> last = points.isEmpty() ? null : points.get(points.size() - 1);
            // initial_fund must parse as a number.
            double initial = Double.parseDouble(Store.text(account.get("initial_fund")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("demo_trading_id", account.get("id"));
            row.put("user_level", user == null ? "" : user.get("user_level"));
            row.put("clear_time", last == null ? "" : last.get("clear_date"));
            row.put("initial_fund", money(initial));
            row.put("profit_loss_30_day", money(points.isEmpty() ? 0 : since(points, 30)));
            // The last point's value is taken as the total profit; no points give 0.
            row.put("profit_loss_total", money(value(last)));
            row.put("user_attach_url", user == null ? "" : user.get("attach_url"));
            row.put("user_fans_count", String.valueOf(store.where("follows", "concern_user_id", account.get("user_id")).size()));
            row.put("profit_loss_7_day", money(points.isEmpty() ? 0 : since(points, 7)));
            row.put("user_id", account.get("user_id"));
            row.put("concerned_futures", user == null ? "" : user.get("concerned_futures"));
            row.put("user_nick_name", user == null ? "" : user.get("nick_name"));
            // The last total plus the initial fund: 100000 and 2500 give 102500.00.
            row.put("current_fund", money(initial + value(last)));
            row.put("n", "");
            rows.add(row);
        }
        // Highest total first; List.sort is stable, so equal totals keep the account table's
        // order.
        rows.sort(Comparator.comparing((Map<String, Object> m) -> -Double.parseDouble((String) m.get("profit_loss_total"))));
        return numbered(rows);
    }

    private static String money(double v) {
        // Two decimals: 1234.5 gives 1234.50.
        return String.format("%.2f", v);
    }

    private Map<String, Object> curve(String userId) {
        Map<String, Object> user = store.first("users", "id", userId);
        // An unknown user fails; a user with no points gets an empty data list.
        if (user == null) {
            return Main.fail("没有该用户");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> p : points(userId)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("clear_date", p.get("clear_date"));
            item.put("value", Store.text(p.get("value")));
            data.add(item);
        }
        Map<String, Object> res = Main.ok();
        res.put("user_attach_url", user.get("attach_url"));
        res.put("user_nick_name", user.get("nick_name"));
        res.put("user_level", user.get("user_level"));
        res.put("concerned_futures", user.get("concerned_futures"));
        res.put("data", Main.encode(data));
        return res;
    }
}
