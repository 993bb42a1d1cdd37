/*
 * Replacement server (see Main): what several modules compute from the shared tables: users and
 * follows, likes, comment threads, and "older than begintime" pages.
 */
package analystserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Social {

    /** A row of the given fields and values, in order. */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String id(Map<String, Object> row) {
        return Store.text(row.get("id"));
    }

    static String str(Map<String, Object> row, String field) {
        return Store.text(row.get(field));
    }

    static int num(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user, or an empty row for an unknown id. */
    static Map<String, Object> user(Store s, Object id) {
        Map<String, Object> u = s.first("users", "id", id);
        return u == null ? new LinkedHashMap<>() : u;
    }

    static String count(Store s, String table, String field, Object value) {
        return String.valueOf(s.where(table, field, value).size());
    }

    static String fans(Store s, Object userId) {
        return count(s, "follows", "concern_user_id", userId);
    }

    static boolean follows(Store s, Object userId, Object otherId) {
        for (Map<String, Object> f : s.where("follows", "user_id", userId)) {
            if (str(f, "concern_user_id").equals(Store.text(otherId))) {
                return true;
            }
        }
        return false;
    }

    static boolean liked(Store s, Object targetId, Object userId) {
        for (Map<String, Object> l : s.where("likes", "target_id", targetId)) {
            if (str(l, "user_id").equals(Store.text(userId))) {
                return true;
            }
        }
        return false;
    }

    /** Records the user's like of a report, post, comment or news item, once per user. */
    static Map<String, Object> like(Store s, Request r, Map<String, Object> target, String type) {
        if (target == null) {
            return Main.fail("内容不存在");
        }
        if (liked(s, id(target), r.user.get("id"))) {
            return Main.fail("已经赞过了");
        }
        s.insert("likes", row("target_id", id(target), "target_type", type, "user_id", id(r.user),
                "target_user_id", str(target, "user_id"), "thumbs_up_time", s.time()));
        return msg("点赞成功");
    }

    static Map<String, Object> msg(String text) {
        Map<String, Object> res = Main.ok();
        res.put("msg", text);
        return res;
    }

    /** Title and summary of a report, news item or post ("@author" and its text), by kind and id. */
    static String[] describe(Store s, Object kind, Object id) {
        Map<String, Object> it = s.first("研报".equals(kind) ? "reports" : "新闻".equals(kind) ? "news" : "messages", "id", id);
        if (it == null) {
            return new String[] {"", ""};
        }
        if (it.containsKey("title")) {
            return new String[] {str(it, "title"), str(it, "研报".equals(kind) ? "summary" : "news_summary")};
        }
        return new String[] {"@" + str(user(s, it.get("user_id")), "nick_name"), str(it, "message_content")};
    }

    /** The begintime cursor; absent, empty or "null" means the first page. */
    static String begin(Request r) {
        String b = r.param("begintime");
        return "null".equals(b) ? "" : b;
    }

    /** Newest first, older than begin, count rows (and any more of the last row's time, so none is skipped). */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, String field, String begin, int count) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((Map<String, Object> m) -> str(m, field)).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : sorted) {
            String t = str(m, field);
            if (!begin.isEmpty() && t.compareTo(begin) >= 0) {
                continue;
            }
            if (out.size() >= count && !t.equals(str(out.get(out.size() - 1), field))) {
                break;
            }
            out.add(m);
        }
        return out;
    }

    /**
     * A page of a comment table's threads: top-level comments newest first, each followed by its
     * replies (oldest first, a reply's replies right after it).
     */
    static List<Map<String, Object>> thread(List<Map<String, Object>> comments, String begin, int count) {
        List<Map<String, Object>> tops = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            if (str(c, "parent_id").isEmpty()) {
                tops.add(c);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> top : page(tops, "comment_time", begin, count)) {
            addWithReplies(top, comments, out);
        }
        return out;
    }

    private static void addWithReplies(Map<String, Object> c, List<Map<String, Object>> all, List<Map<String, Object>> out) {
        out.add(c);
        for (Map<String, Object> reply : all) {
            if (str(reply, "parent_id").equals(id(c))) {
                addWithReplies(reply, all, out);
            }
        }
    }

    /** A reply row to the comment, one level below it, in the same table. */
    static Map<String, Object> reply(Store s, String table, Map<String, Object> parent, Request r, String text) {
        Map<String, Object> c = new LinkedHashMap<>(parent);
        c.remove("id");
        c.put("parent_id", id(parent));
        c.put("level", String.valueOf(num(str(parent, "level")) + 1));
        c.put("user_id", id(r.user));
        c.put("comment", text);
        c.put("comment_time", s.time());
        return s.insert(table, c);
    }
}
