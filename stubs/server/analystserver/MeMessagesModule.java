/*
 * Replacement server (see Main): m=Me, the messages centre (comments that @mention me, comments to
 * me, likes of my things, letters) and the daily sign-in. All computed from the shared tables.
 */
package analystserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static analystserver.Social.id;
import static analystserver.Social.row;
import static analystserver.Social.str;

class MeMessagesModule implements Main.Module {

    /** Points one sign-in earns. */
    static final int SIGN_IN_POINTS = 10;

    private final Store store;

    MeMessagesModule(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(Request r) {
        String me = id(r.user);
        switch (r.act) {
            case "getCommentAtMe": {
                String at = "@" + str(r.user, "nick_name");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : allComments()) {
                    if (str(c, "comment").contains(at)) {
                        out.add(atRow(c, str(c, "target_type"), str(c, "target_id"), str(c, "parent_id").isEmpty() ? "评论" : "回复"));
                    }
                }
                for (Map<String, Object> m : store.table("messages")) {
                    // A forward's text is also its comment, which is listed above.
                    if (str(m, "message_content").contains(at) && str(m, "forward_id").isEmpty()) {
                        Map<String, Object> c = row("user_id", m.get("user_id"), "comment", m.get("message_content"),
                                "comment_time", m.get("publish_date"), "id", id(m));
                        out.add(atRow(c, "消息", id(m), "消息"));
                    }
                }
                return MeSocialModule.data(Social.page(out, "comment_time", Social.begin(r), 10));
            }
            case "getCommentToMe": {
                // Comments on my posts, replies to my comments on posts (both open the post) and
                // replies to my news comments (open the news).
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : allComments()) {
                    String kind = str(c, "target_type");
                    Map<String, Object> parent = store.first("新闻".equals(kind) ? "news_comments" : "comments", "id", c.get("parent_id"));
                    boolean replyToMe = parent != null && str(parent, "user_id").equals(me);
                    boolean onMyPost = parent == null && "消息".equals(kind)
                            && str(store.first("messages", "id", c.get("target_id")), "user_id").equals(me);
                    if (str(c, "user_id").equals(me) || !(onMyPost || replyToMe && !"研报".equals(kind))) {
                        continue;
                    }
                    boolean message = !"新闻".equals(kind);
                    Map<String, Object> u = Social.user(store, c.get("user_id"));
                    String[] source = Social.describe(store, kind, c.get("target_id"));
                    Map<String, Object> item = row("comment_time", c.get("comment_time"), "nick_name", str(u, "nick_name"),
                            "thumbs_up_count", store.where("likes", "target_id", id(c)).size(), "source_summary", source[1],
                            "comment", c.get("comment"), "source_title", source[0], "my_comment_is_message", message,
                            "user_id", c.get("user_id"), "source_id", c.get("target_id"), "news_id", message ? "" : c.get("target_id"));
                    if (!message) {
                        item.putAll(row("my_comment_time", parent.get("comment_time"),
                                "my_thumbs_up_count", store.where("likes", "target_id", id(parent)).size(), "my_comment", parent.get("comment")));
                    }
                    item.put("attach_url", str(u, "attach_url"));
                    out.add(item);
                }
                return MeSocialModule.data(Social.page(out, "comment_time", Social.begin(r), 10));
            }
            case "getThumbsUpToMe": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> l : store.where("likes", "target_user_id", me)) {
                    if (str(l, "user_id").equals(me)) {
                        continue;
                    }
                    String type = str(l, "target_type");
                    Map<String, Object> c = type.endsWith("评论") ? comment(str(l, "target_id")) : null;
                    String kind = c == null ? type : str(c, "target_type");
                    String sourceId = c == null ? str(l, "target_id") : str(c, "target_id");
                    String[] source = Social.describe(store, kind, sourceId);
                    Map<String, Object> u = Social.user(store, l.get("user_id"));
                    out.add(row("thumbs_up_time", l.get("thumbs_up_time"), "nick_name", str(u, "nick_name"),
                            "attach_url", str(u, "attach_url"), "user_id", l.get("user_id"), "source_summary", source[1],
                            "source_title", source[0], "source_id", sourceId, "content_type", type,
                            "comment", c == null ? "" : c.get("comment")));
                }
                return MeSocialModule.data(Social.page(out, "thumbs_up_time", Social.begin(r), 10));
            }
            case "getPrivateLetter": {
                // One row per correspondent: the latest letter, and how many of theirs I have not read.
                Map<String, Map<String, Object>> talks = new LinkedHashMap<>();
                for (Map<String, Object> l : store.table("letters")) {
                    boolean mine = str(l, "user_id").equals(me);
                    if (!mine && !str(l, "receive_user_id").equals(me)) {
                        continue;
                    }
                    String other = str(l, mine ? "receive_user_id" : "user_id");
                    Map<String, Object> first = talks.get(other);
                    int unread = first == null ? 0 : (Integer) first.get("unread_count");
                    unread += !mine && "1".equals(l.get("unread")) ? 1 : 0;
                    Map<String, Object> u = Social.user(store, other);
                    talks.put(other, row("content", l.get("content"), "user_level", str(u, "user_level"),
                            "send_time", l.get("send_time"), "letter_content_id", id(l), "from_me", mine ? "0" : "1",
                            "user_attach_url", str(u, "attach_url"), "unread", !mine && "1".equals(l.get("unread")) ? "1" : "0",
                            "user_fans_count", Social.fans(store, other), "letter_id", first == null ? id(l) : first.get("letter_id"),
                            "user_nick_name", str(u, "nick_name"), "user_id", other, "unread_count", unread));
                }
                return MeSocialModule.data(Social.page(new ArrayList<>(talks.values()), "send_time", "", Integer.MAX_VALUE));
            }
            case "getSignInfo":
                return signInfo(r.user);
            case "setSignIn": {
                if (signedToday(me)) {
                    return Main.fail("今日已签到");
                }
                store.insert("sign_ins", row("user_id", me, "sign_date", store.today(), "points", String.valueOf(SIGN_IN_POINTS)));
                r.user.put("bonus_point", String.valueOf(Social.num(str(r.user, "bonus_point")) + SIGN_IN_POINTS));
                return signInfo(r.user);
            }
            default:
                return null;
        }
    }

    private List<Map<String, Object>> allComments() {
        List<Map<String, Object>> all = new ArrayList<>(store.table("comments"));
        all.addAll(store.table("news_comments"));
        return all;
    }

    private Map<String, Object> comment(String id) {
        Map<String, Object> c = store.first("comments", "id", id);
        return c != null ? c : store.first("news_comments", "id", id);
    }

    /** A row of the @me list: who wrote what, where (data_type and source). */
    private Map<String, Object> atRow(Map<String, Object> c, String kind, String sourceId, String commentType) {
        Map<String, Object> u = Social.user(store, c.get("user_id"));
        String[] source = Social.describe(store, kind, sourceId);
        return row("nick_name", str(u, "nick_name"), "attach_url", str(u, "attach_url"), "user_id", c.get("user_id"),
                "source_summary", source[1], "comment", c.get("comment"), "comment_type", commentType,
                "thumbs_up_count", Social.count(store, "likes", "target_id", id(c)), "source_title", source[0],
                "source_id", sourceId, "comment_time", c.get("comment_time"), "data_type", kind);
    }

    private boolean signedToday(String me) {
        for (Map<String, Object> s : store.where("sign_ins", "user_id", me)) {
            if (store.today().equals(s.get("sign_date"))) {
                return true;
            }
        }
        return false;
    }

    /** Today's and all points from signing in, today's state and the run of days signed in. */
    private Map<String, Object> signInfo(Map<String, Object> user) {
        String me = id(user);
        int total = 0;
        List<String> days = new ArrayList<>();
        for (Map<String, Object> s : store.where("sign_ins", "user_id", me)) {
            total += Social.num(str(s, "points"));
            days.add(str(s, "sign_date"));
        }
        boolean today = signedToday(me);
        LocalDate day = LocalDate.parse(store.today()).minusDays(today ? 0 : 1);
        int run = 0;
        while (days.contains(day.toString())) {
            run++;
            day = day.minusDays(1);
        }
        Map<String, Object> res = Main.ok();
        res.putAll(row("points_rec_today", String.valueOf(today ? SIGN_IN_POINTS : 0), "points_rec_total", String.valueOf(total),
                "siginin_today", today, "signin_info", "已连续签到" + run + "天，每次签到得" + SIGN_IN_POINTS + "积分",
                "bonus_point", str(user, "bonus_point")));
        return res;
    }
}
