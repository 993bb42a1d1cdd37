/*
 * Replacement server (see Main): m=News, the news staff enter (seed) with their comments, replies
 * and likes. News comments are kept like Discovery's, in their own table news_comments.
 */
package analystserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static analystserver.Social.id;
import static analystserver.Social.row;
import static analystserver.Social.str;

class NewsModule implements Main.Module {

    private final Store store;

    NewsModule(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(Request r) throws Exception {
        String me = id(r.user);
        Map<String, Object> news = store.first("news", "id", r.param("newsid"));
        switch (r.act) {
            case "getMajorNewsList": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> n : Social.page(store.where("news", "major_flag", "1"), "publish_time", Social.begin(r), 10)) {
                    out.add(row("news_id", id(n), "title", n.get("title"), "content", n.get("content"),
                            "comment_count", Social.count(store, "news_comments", "target_id", id(n)),
                            "news_summary", n.get("news_summary"), "publish_time", n.get("publish_time"),
                            "news_pic_url", n.get("news_pic_url"), "elapse_time", elapse(str(n, "publish_time"))));
                }
                return MeSocialModule.data(out);
            }
            case "getNewsById": {
                if (news == null) {
                    return Main.fail("新闻不存在");
                }
                Map<String, Object> res = Main.ok();
                Map<String, Object> collect = new MeSocialModule(store).collect(me, id(news), "新闻资讯");
                res.putAll(row("title", news.get("title"), "publish_time", news.get("publish_time"),
                        "comment_count", Social.count(store, "news_comments", "target_id", id(news)),
                        "content", news.get("content"), "news_id", id(news),
                        "thumbs_up_count", Social.count(store, "likes", "target_id", id(news)),
                        "thumbs_up_by_me", Social.liked(store, id(news), me),
                        "collected_by_me", collect != null, "collect_id", collect == null ? "" : id(collect)));
                return res;
            }
            case "getNewsCommentList": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : Social.thread(store.where("news_comments", "target_id", r.param("newsid")), Social.begin(r), 10)) {
                    Map<String, Object> u = Social.user(store, c.get("user_id"));
                    out.add(row("comment", c.get("comment"), "comment_id", id(c), "comment_time", c.get("comment_time"),
                            "level", Social.num(str(c, "level")),
                            "thumbs_up_count", store.where("likes", "target_id", id(c)).size(),
                            "news_id", c.get("target_id"), "user_id", c.get("user_id"), "nick_name", str(u, "nick_name"),
                            "attach_url", str(u, "attach_url"), "thumbs_up_by_me", Social.liked(store, id(c), me)));
                }
                return MeSocialModule.data(out);
            }
            case "setNewsComment": {
                if (news == null || !r.has("comment")) {
                    return Main.fail(news == null ? "新闻不存在" : "评论内容不能为空");
                }
                store.insert("news_comments", row("target_id", id(news), "target_type", "新闻", "parent_id", "",
                        "level", "0", "user_id", me, "comment", r.param("comment"), "comment_time", store.time()));
                if ("1".equals(r.param("forwardmypage"))) {
                    store.insert("messages", row("user_id", me, "message_content", r.param("comment"),
                            "message_type", "转发", "publish_date", store.time(), "attach", new ArrayList<>(),
                            "forward_id", id(news), "forward_type", "新闻"));
                }
                return Social.msg("评论发送成功");
            }
            case "setUserComment": {
                Map<String, Object> parent = store.first("news_comments", "id", r.param("commentid"));
                if (parent == null || !r.has("comment")) {
                    return Main.fail(parent == null ? "评论不存在" : "评论内容不能为空");
                }
                Social.reply(store, "news_comments", parent, r, r.param("comment"));
                return Social.msg("回复成功");
            }
            case "setNewsThumbsUp":
                return Social.like(store, r, news, "新闻");
            case "setCommentThumbsUp":
                return Social.like(store, r, store.first("news_comments", "id", r.param("commentid")), "新闻评论");
            default:
                return null;
        }
    }

    /** How long ago the time was, as the list shows it. */
    private String elapse(String time) throws Exception {
        long minutes = (store.now() - new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000;
        return minutes < 60 ? Math.max(minutes, 1) + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前";
    }

}
