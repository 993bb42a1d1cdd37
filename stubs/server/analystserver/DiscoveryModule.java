/*
 * Replacement server (see Main): m=Discovery, reports and user posts (messages) with their
 * comments, replies, likes and forwards. Answers are read by Gson: lists are
 * {"success":true,"data":[...],"data_count":n}, details have their fields at top level. Reports and
 * posts share one id space (Store ids are global), as the app sends one under the other's name.
 */
package analystserver;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static analystserver.Social.id;
import static analystserver.Social.row;
import static analystserver.Social.str;

class DiscoveryModule implements Main.Module {

    private final Store store;

    DiscoveryModule(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(Request r) throws Exception {
        String me = id(r.user);
        int count = r.intParam("count", 5);
        switch (r.act) {
            case "getAllReportList":
                return list(store.where("reports", "report_type", r.param("reporttype")), r, count, true);
            case "getConcernReportList": {
                List<String> futures = Arrays.asList(str(r.user, "concerned_futures").split(","));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> rep : store.table("reports")) {
                    if (futures.contains(str(rep, "futures_type"))) {
                        rows.add(rep);
                    }
                }
                return list(rows, r, count, true);
            }
            case "getAllUserMessageList":
                return list(store.table("messages"), r, count, false);
            case "getConcernUserMessageList": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> msg : store.table("messages")) {
                    if (Social.follows(store, me, msg.get("user_id"))) {
                        rows.add(msg);
                    }
                }
                return list(rows, r, count, false);
            }
            case "getReportById": {
                Map<String, Object> rep = store.first("reports", "id", r.param("reportid"));
                if (rep == null) {
                    return Main.fail("研报不存在");
                }
                rep.put("click_times", String.valueOf(Social.num(str(rep, "click_times")) + 1));
                return reportDetail(rep, me, r.site);
            }
            case "getUserMessageById": {
                Map<String, Object> msg = store.first("messages", "id", r.param("messageid"));
                if (msg == null) {
                    return Main.fail("消息不存在");
                }
                Map<String, Object> res = Main.ok();
                res.putAll(message(msg, me));
                return res;
            }
            case "getReportCommentList":
            case "getMessageCommentList": {
                String target = r.has("reportid") ? r.param("reportid") : r.param("messageid");
                List<Map<String, Object>> all = store.where("comments", "target_id", target);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : Social.thread(all, Social.begin(r), 10)) {
                    Map<String, Object> u = Social.user(store, c.get("user_id"));
                    out.add(row("attach_id", str(u, "attach_id"), "attach_url", str(u, "attach_url"),
                            "comment", c.get("comment"), "comment_id", id(c), "comment_time", c.get("comment_time"),
                            "comment_type", str(c, "parent_id").isEmpty() ? "评论" : "回复", "level", c.get("level"),
                            "nick_name", str(u, "nick_name"), "report_id", target,
                            "thumbs_up_by_me", Social.liked(store, id(c), me),
                            "thumbs_up_count", Social.count(store, "likes", "target_id", id(c)),
                            "user_id", c.get("user_id")));
                }
                Map<String, Object> res = Main.ok();
                res.put("data", out);
                res.put("data_count", all.size());
                return res;
            }
            case "setReportComment":
            case "setMessageComment": {
                String target = r.has("reportid") ? r.param("reportid") : r.param("messageid");
                String kind = kind(target);
                boolean forward = "1".equals(r.param("forwardmypage"));
                if (kind == null) {
                    return Main.fail("内容不存在");
                }
                if (!r.has("comment") && !forward) {
                    return Main.fail("评论内容不能为空");
                }
                if (r.has("comment")) {
                    store.insert("comments", row("target_id", target, "target_type", kind, "parent_id", "",
                            "level", "0", "user_id", me, "comment", r.param("comment"), "comment_time", store.time()));
                }
                if (forward) {
                    store.insert("messages", row("user_id", me, "message_content", r.has("comment") ? r.param("comment") : "转发",
                            "message_type", "转发", "publish_date", store.time(), "attach", new ArrayList<>(),
                            "forward_id", target, "forward_type", kind));
                }
                return Social.msg("评论成功");
            }
            case "setReportUserComment":
            case "setMessageUserComment": {
                Map<String, Object> parent = store.first("comments", "id", r.param("commentid"));
                if (parent == null || !r.has("comment")) {
                    return Main.fail(parent == null ? "评论不存在" : "评论内容不能为空");
                }
                Social.reply(store, "comments", parent, r, r.param("comment"));
                return Social.msg("回复成功");
            }
            case "setReportThumbsUp":
            case "setMessageThumbsUp": {
                String target = r.has("reportid") ? r.param("reportid") : r.param("messageid");
                String kind = kind(target);
                return Social.like(store, r, item(target), kind);
            }
            case "setReportCommentThumbsUp":
            case "setMessageCommentThumbsUp": {
                Map<String, Object> c = store.first("comments", "id", r.param("commentid"));
                return Social.like(store, r, c, c == null ? "" : str(c, "target_type") + "评论");
            }
            case "getHomeMessageList": {
                // News and reports (of one futures type if asked), lately updated (published or commented) first.
                List<Map<String, Object>> rows = new ArrayList<>();
                for (String kind : new String[] {"新闻", "研报"}) {
                    boolean news = kind.equals("新闻");
                    for (Map<String, Object> it : store.table(news ? "news" : "reports")) {
                        if (r.has("futurestype") && !r.param("futurestype").equals(it.get("futures_type"))) {
                            continue;
                        }
                        String published = str(it, news ? "publish_time" : "publish_date");
                        String updated = published;
                        for (Map<String, Object> c : store.where(news ? "news_comments" : "comments", "target_id", id(it))) {
                            updated = str(c, "comment_time").compareTo(updated) > 0 ? str(c, "comment_time") : updated;
                        }
                        Map<String, Object> u = Social.user(store, it.get("user_id"));
                        rows.add(row("title", it.get("title"), "summary", it.get(news ? "news_summary" : "summary"),
                                "thumbs_up_count", Social.count(store, "likes", "target_id", id(it)),
                                "comment_count", Social.count(store, news ? "news_comments" : "comments", "target_id", id(it)),
                                "publish_date", published, "futures_type", it.get("futures_type"),
                                "nick_name", news ? it.get("source") : str(u, "nick_name"), "message_id", id(it),
                                "totop_flag", news ? it.get("totop_flag") : "0", "message_type", kind,
                                "last_update_time", updated, "user_attach_url", str(u, "attach_url"), "user_id", str(it, "user_id")));
                    }
                }
                return MeSocialModule.data(Social.page(rows, "last_update_time", Social.begin(r), 10));
            }
            case "setUserMessage":
                return post(r, me);
            case "setOrderInfo": {
                Map<String, Object> order = new LinkedHashMap<>(r.params);
                order.remove("token");
                order.remove("m");
                order.remove("act");
                order.put("user_id", me);
                order.put("order_time", store.time());
                order.put("paid", "0");
                Map<String, Object> res = Main.ok();
                res.put("order_id", id(store.insert("orders", order)));
                return res;
            }
            default:
                return null;
        }
    }

    /** "研报" for a report id, "消息" for a post id, null for neither. */
    String kind(String id) {
        return store.first("reports", "id", id) != null ? "研报" : store.first("messages", "id", id) != null ? "消息" : null;
    }

    Map<String, Object> item(String id) {
        Map<String, Object> rep = store.first("reports", "id", id);
        return rep != null ? rep : store.first("messages", "id", id);
    }


    private Map<String, Object> list(List<Map<String, Object>> rows, Request r, int count, boolean reports) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : Social.page(rows, "publish_date", Social.begin(r), count)) {
            out.add(reports ? report(row, id(r.user)) : message(row, id(r.user)));
        }
        Map<String, Object> res = Main.ok();
        res.put("data", out);
        res.put("data_count", rows.size());
        return res;
    }

    /** A report as the report lists show it (DiscoverMessageNews). */
    Map<String, Object> report(Map<String, Object> rep, String me) {
        Map<String, Object> u = Social.user(store, rep.get("user_id"));
        String id = id(rep);
        return row("comment_count", Social.count(store, "comments", "target_id", id),
                "forward_count", Social.count(store, "messages", "forward_id", id),
                "futures_type", rep.get("futures_type"), "main_future", rep.get("main_future"),
                "next_direct", rep.get("next_direct"), "publish_date", rep.get("publish_date"), "report_id", id,
                "report_level", rep.get("report_level"), "report_no", rep.get("report_no"),
                "report_type", rep.get("report_type"), "summary", rep.get("summary"),
                "thumbs_up_byme", Social.liked(store, id, me), "thumbs_up_count", Social.count(store, "likes", "target_id", id),
                "title", rep.get("title"), "user_attach_url", str(u, "attach_url"), "user_fans_count", Social.fans(store, id(u)),
                "user_id", rep.get("user_id"), "user_level", str(u, "user_level"), "user_nick_name", str(u, "nick_name"));
    }

    private Map<String, Object> reportDetail(Map<String, Object> rep, String me, String site) {
        Map<String, Object> u = Social.user(store, rep.get("user_id"));
        String id = id(rep);
        String collectId = "";
        for (Map<String, Object> c : store.where("collects", "news_id", id)) {
            collectId = str(c, "user_id").equals(me) && "研报".equals(c.get("data_type")) ? id(c) : collectId;
        }
        Map<String, Object> res = Main.ok();
        res.putAll(row("title", rep.get("title"), "publish_date", rep.get("publish_date"),
                "comment_count", Social.count(store, "comments", "target_id", id), "report_no", rep.get("report_no"),
                "report_type", rep.get("report_type"), "futures_type", rep.get("futures_type"),
                "user_attach_url", str(u, "attach_url"), "user_id", rep.get("user_id"), "user_nick_name", str(u, "nick_name"),
                "thumbs_up_count", Social.count(store, "likes", "target_id", id),
                "thumbs_up_by_me", String.valueOf(Social.liked(store, id, me)), "report_content", rep.get("report_content"),
                "main_future", rep.get("main_future"), "next_direct", rep.get("next_direct"),
                "collected_by_me", String.valueOf(!collectId.isEmpty()), "collect_id", collectId, "url", site + "/Analyst/Report.aspx?reportid=" + id,
                "url_img", rep.get("url_img"), "report_id", id, "click_times", rep.get("click_times"),
                "forward_count", Social.count(store, "messages", "forward_id", id)));
        return res;
    }

    /** A post as the post lists and the post detail show it (DiscoverMessage). */
    Map<String, Object> message(Map<String, Object> msg, String me) {
        Map<String, Object> u = Social.user(store, msg.get("user_id"));
        String id = id(msg);
        String[] source = source(msg);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> attach = (List<Map<String, Object>>) msg.get("attach");
        return row("attach_id", attach.isEmpty() ? "" : id, "attach_url_data", attach,
                "comment_count", Social.count(store, "comments", "target_id", id),
                "forward_count", Social.count(store, "messages", "forward_id", id),
                "forward_id", msg.get("forward_id"), "forward_type", msg.get("forward_type"),
                "message_content", msg.get("message_content"), "message_id", id, "message_type", msg.get("message_type"),
                "publish_date", msg.get("publish_date"), "source_id", msg.get("forward_id"),
                "source_summary", source[1], "source_title", source[0],
                "thumbs_up_by_me", Social.liked(store, id, me), "thumbs_up_count", Social.count(store, "likes", "target_id", id),
                "user_attach_url", str(u, "attach_url"), "user_fans_count", Social.fans(store, id(u)),
                "user_id", msg.get("user_id"), "user_level", str(u, "user_level"), "user_nick_name", str(u, "nick_name"));
    }

    /** Title and summary of what a forwarded post forwards; empty for an own post. */
    String[] source(Map<String, Object> msg) {
        return Social.describe(store, msg.get("forward_type"), str(msg, "forward_id"));
    }

    /** setUserMessage: a new post with its uploaded files (file1..N) as attachments. */
    private Map<String, Object> post(Request r, String me) throws Exception {
        List<Map<String, Object>> attach = new ArrayList<>();
        for (int i = 1; r.files.containsKey("file" + i); i++) {
            String url = r.files.get("file" + i);
            String ext = url.substring(url.lastIndexOf('.') + 1).toLowerCase();
            String type = Arrays.asList("mp3", "amr", "wav", "aac", "m4a", "ogg").contains(ext) ? "音频"
                    : Arrays.asList("mp4", "3gp", "avi", "mov", "mkv", "wmv", "flv").contains(ext) ? "视频" : "图片";
            attach.add(row("url", url, "data_type", type, "duration", duration(store.fileFor(url))));
        }
        if (!r.has("messagecontent") && attach.isEmpty()) {
            return Main.fail("内容不能为空");
        }
        store.insert("messages", row("user_id", me, "message_content", r.param("messagecontent"),
                "message_type", r.param("messagetype"), "publish_date", store.time(), "attach", attach,
                "forward_id", "", "forward_type", ""));
        return Social.msg("发送成功");
    }

    /** Milliseconds of an MP4-family (mvhd box) or WAV upload; 0 for anything else. */
    static long duration(File f) {
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            byte[] b = new byte[(int) Math.min(in.length(), 1 << 20)];
            in.readFully(b);
            String s = new String(b, "ISO-8859-1");
            int i = s.indexOf("mvhd");
            if (i > 0) {
                int v = b[i + 4];
                int at = i + 8 + (v == 1 ? 16 : 8);
                long scale = num(b, at, 4);
                long length = v == 1 ? num(b, at + 4, 8) : num(b, at + 4, 4);
                return scale == 0 ? 0 : length * 1000 / scale;
            }
            if (s.startsWith("RIFF") && s.startsWith("WAVE", 8)) {
                long byteRate = Long.reverseBytes(num(b, 28, 4) << 32);
                int data = s.indexOf("data");
                return byteRate == 0 || data < 0 ? 0 : Long.reverseBytes(num(b, data + 4, 4) << 32) * 1000 / byteRate;
            }
        } catch (Exception e) {
            // not a length we can read
        }
        return 0;
    }

    private static long num(byte[] b, int at, int n) {
        long v = 0;
        for (int k = 0; k < n; k++) {
            v = (v << 8) | (b[at + k] & 0xff);
        }
        return v;
    }
}
