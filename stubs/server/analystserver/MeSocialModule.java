/*
 * Replacement server (see Main): m=Me, the social acts the Discovery screens use: a user's page,
 * follows, private letters, message types, collects. Other Me acts are other modules'.
 */
package analystserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static analystserver.Social.id;
import static analystserver.Social.row;
import static analystserver.Social.str;

class MeSocialModule implements Main.Module {

    private final Store store;
    private final DiscoveryModule discovery;

    MeSocialModule(Store store) {
        this.store = store;
        this.discovery = new DiscoveryModule(store);
    }

    @Override
    public Map<String, Object> handle(Request r) {
        String me = id(r.user);
        switch (r.act) {
            case "getMyPageInfo":
                return myPage(r, me);
            case "setConcernUser": {
                String other = r.param("concernuserid");
                if (store.first("users", "id", other) == null || other.equals(me)) {
                    return Main.fail("不能关注该用户");
                }
                if (Social.follows(store, me, other)) {
                    return Main.fail("已关注");
                }
                store.insert("follows", row("user_id", me, "concern_user_id", other, "group_name", MeAccountModule.DEFAULT_GROUP,
                        "concern_time", store.time()));
                return Social.msg("关注成功");
            }
            case "removeConcernUser": {
                for (Map<String, Object> f : store.where("follows", "user_id", me)) {
                    if (str(f, "concern_user_id").equals(r.param("concernuserid"))) {
                        store.table("follows").remove(f);
                        return Social.msg("取消关注成功");
                    }
                }
                return Main.fail("尚未关注该用户");
            }
            case "getPrivateLetterDialogByUser": {
                String other = r.param("receiveuserid");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> l : store.table("letters")) {
                    boolean mine = str(l, "user_id").equals(me) && str(l, "receive_user_id").equals(other);
                    if (mine || str(l, "user_id").equals(other) && str(l, "receive_user_id").equals(me)) {
                        if (!mine) {
                            l.put("unread", "0");
                        }
                        out.add(row("user_nick_name", str(Social.user(store, l.get("user_id")), "nick_name"),
                                "send_time", l.get("send_time"), "content", l.get("content"), "from_me", mine ? "0" : "1"));
                    }
                }
                Map<String, Object> res = Main.ok();
                res.put("data", out);
                return res;
            }
            case "setPrivateLetter": {
                String other = r.param("receiveuserid");
                if (store.first("users", "id", other) == null || other.equals(me) || !r.has("content")) {
                    return Main.fail(r.has("content") ? "收信人不存在" : "内容不能为空");
                }
                store.insert("letters", row("user_id", me, "receive_user_id", other, "content", r.param("content"),
                        "send_time", store.time(), "unread", "1"));
                return Social.msg("发送成功");
            }
            case "getMessageType":
                return LoginModule.data(store.table("message_types"), "message_type");
            case "getConcernUserInfo": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> f : store.where("follows", "user_id", me)) {
                    Map<String, Object> u = Social.user(store, f.get("concern_user_id"));
                    out.add(row("user_id", id(u), "user_type", str(u, "user_type"), "nick_name", str(u, "nick_name"),
                            "fans_count", Social.fans(store, id(u)), "concern_count", Social.count(store, "follows", "user_id", id(u)),
                            "user_level", str(u, "user_level"), "concern_each_other", Social.follows(store, id(u), me),
                            "group_name", f.get("group_name"), "concern_id", id(f), "attach_url", str(u, "attach_url")));
                }
                return data(out);
            }
            case "setUserCollectNews": {
                String type = r.has("datatype") ? r.param("datatype") : "新闻资讯";
                Map<String, Object> item = store.first("研报".equals(type) ? "reports" : "news", "id", r.param("newsid"));
                if (item == null) {
                    return Main.fail("内容不存在");
                }
                Map<String, Object> collect = collect(me, id(item), type);
                if (collect == null) {
                    collect = store.insert("collects", row("user_id", me, "news_id", id(item), "data_type", type,
                            "collect_time", store.time()));
                }
                Map<String, Object> res = Social.msg("收藏成功");
                res.put("collect_id", id(collect));
                return res;
            }
            case "deleteUserCollectNews": {
                Map<String, Object> c = store.first("collects", "id", r.param("collectid"));
                if (c == null || !str(c, "user_id").equals(me)) {
                    return Main.fail("收藏不存在");
                }
                store.table("collects").remove(c);
                return Social.msg("取消收藏成功");
            }
            case "getUserCollectNews": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : Social.page(store.where("collects", "user_id", me), "collect_time", "", Integer.MAX_VALUE)) {
                    boolean report = "研报".equals(c.get("data_type"));
                    Map<String, Object> item = store.first(report ? "reports" : "news", "id", c.get("news_id"));
                    if (item != null) {
                        out.add(row("title", item.get("title"), "collect_id", id(c), "news_id", id(item),
                                "publish_time", item.get(report ? "publish_date" : "publish_time"), "data_type", c.get("data_type"),
                                "news_summary", item.get(report ? "summary" : "news_summary")));
                    }
                }
                return data(out);
            }
            default:
                return null;
        }
    }

    /** The user's collect of the item, or null. */
    Map<String, Object> collect(String userId, String itemId, String type) {
        for (Map<String, Object> c : store.where("collects", "news_id", itemId)) {
            if (str(c, "user_id").equals(userId) && str(c, "data_type").equals(type)) {
                return c;
            }
        }
        return null;
    }

    /** getMyPageInfo: the owner's profile (refresh) and a page of their posts and reports, newest first. */
    private Map<String, Object> myPage(Request r, String me) {
        Map<String, Object> owner = store.first("users", "id", r.param("userid"));
        if (owner == null) {
            return Main.fail("用户不存在");
        }
        List<Map<String, Object>> items = new ArrayList<>(store.where("messages", "user_id", id(owner)));
        items.addAll(store.where("reports", "user_id", id(owner)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> it : Social.page(items, "publish_date", Social.begin(r), r.intParam("count", 10))) {
            String id = id(it);
            boolean report = it.containsKey("report_type");
            String[] source = discovery.source(it);
            out.add(row("collected_by_me", String.valueOf(report && collect(me, id, "研报") != null),
                    "summary", it.get(report ? "summary" : "message_content"),
                    "thumbs_up_count", Social.count(store, "likes", "target_id", id),
                    "comment_count", Social.count(store, "comments", "target_id", id),
                    "message_attach_id", report || ((List<?>) it.get("attach")).isEmpty() ? "" : id,
                    "publish_date", it.get("publish_date"), "source_id", str(it, "forward_id"),
                    "report_type", str(it, "report_type"), "message_id", id, "report_level", str(it, "report_level"),
                    "forward_id", str(it, "forward_id"), "source_summary", source[1], "source_title", source[0],
                    "forward_type", str(it, "forward_type"), "category", report ? "研报" : "消息", "title", str(it, "title"),
                    "forward_count", Social.count(store, "messages", "forward_id", id),
                    "thumbs_up_by_me", String.valueOf(Social.liked(store, id, me)), "user_id", id(owner),
                    "next_direct", str(it, "next_direct"), "report_no", str(it, "report_no"),
                    "message_type", str(it, report ? "futures_type" : "message_type"), "image_data", report ? new ArrayList<>() : it.get("attach")));
        }
        Map<String, Object> res = data(out);
        res.putAll(row("nick_name", str(owner, "nick_name"), "introduction", str(owner, "introduction"),
                "mypage_attach_url", str(owner, "mypage_attach_url"), "attach_url", str(owner, "attach_url"),
                "is_concern_user", Social.follows(store, me, id(owner)), "user_level", str(owner, "user_level")));
        return res;
    }

    /** An answer whose data is encoded (E). */
    static Map<String, Object> data(List<Map<String, Object>> rows) {
        Map<String, Object> res = Main.ok();
        res.put("data", Main.encode(rows));
        return res;
    }

}
