/*
 * Replacement server (see Main): m=Me, the user's own account: profile, pictures, password,
 * futures, follow groups and fans, the shake lottery (prizes from the seed; a red packet lands in
 * the wallet, points in bonus_point), the wallet and its exchanges (bills), the Alipay account and
 * the demo-trading account. Follows are follows {user_id, concern_user_id, group_name}, groups are
 * groups {user_id, group_name}.
 */
package analystserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static analystserver.Social.row;

class MeAccountModule implements Main.Module {

    /** 每次摇奖消耗的积分 */
    static final int LOTTERY_COST = 10;
    static final String DEFAULT_GROUP = "未分组";
    static final String INITIAL_FUND = "1000000.00";

    private final Store store;

    MeAccountModule(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(Request r) {
        Map<String, Object> me = r.user;
        String id = Store.text(me.get("id"));
        switch (r.act) {
            case "getUserInfo": {
                Map<String, Object> res = Main.ok();
                res.put("attach_id", "head" + id);
                res.put("user_type", me.get("user_type"));
                res.put("nick_name", me.get("nick_name"));
                res.put("bonus_point", me.get("bonus_point"));
                res.put("user_level", me.get("user_level"));
                res.put("experience", me.get("experience"));
                res.put("concerned_futures", me.get("concerned_futures"));
                res.put("mypage_attach_id", "page" + id);
                res.put("fans_count", String.valueOf(store.where("follows", "concern_user_id", id).size()));
                res.put("concern_count", String.valueOf(store.where("follows", "user_id", id).size()));
                res.put("attach_url", me.get("attach_url"));
                res.put("mypage_attach_url", me.get("mypage_attach_url"));
                res.put("introduction", me.get("introduction"));
                return res;
            }
            case "setImage": {
                // 头像与个人主页背景只以 attachid 区分
                String file = r.files.get("file1");
                String field = r.param("attachid").equals("head" + id) ? "attach_url"
                        : r.param("attachid").equals("page" + id) ? "mypage_attach_url" : null;
                if (file == null || field == null) {
                    return Main.fail("上传失败");
                }
                me.put(field, file);
                return Social.msg("上传成功");
            }
            case "setIntroduction":
                if (r.param("introduction").isEmpty()) {
                    return Main.fail("个人简介不能为空");
                }
                me.put("introduction", r.param("introduction"));
                return Social.msg("修改成功");
            case "setPassword":
                if (!Store.text(me.get("password")).equals(r.param("password"))) {
                    return Main.fail("原密码错误");
                }
                if (r.param("newpassword").isEmpty()) {
                    return Main.fail("新密码不能为空");
                }
                me.put("password", r.param("newpassword"));
                return Social.msg("密码修改成功");
            case "getFuturesType":
                return LoginModule.data(store.table("futures_types"), "futures_type");
            case "setFuturesType":
                me.put("concerned_futures", r.param("concernedfutures"));
                return Social.msg("保存成功");
            case "getConcernUserGroup": {
                // 第一项是默认分组，客户端跳过它
                List<Map<String, Object>> groups = new ArrayList<>();
                groups.add(row("group_name", DEFAULT_GROUP));
                groups.addAll(store.where("groups", "user_id", id));
                return LoginModule.data(groups, "group_name");
            }
            case "setConcernUserGroup": {
                String name = r.param("groupname");
                if (name.isEmpty() || name.equals(DEFAULT_GROUP) || group(id, name) != null) {
                    return Main.fail("分组已存在");
                }
                store.insert("groups", row("user_id", id, "group_name", name));
                return Social.msg("新建分组成功");
            }
            case "setConcernUserToGroup": {
                Map<String, Object> follow = store.first("follows", "id", r.param("concernid"));
                String name = r.param("groupname");
                if (follow == null || !Store.text(follow.get("user_id")).equals(id)
                        || (!name.equals(DEFAULT_GROUP) && group(id, name) == null)) {
                    return Main.fail("设置分组失败");
                }
                follow.put("group_name", name);
                return Social.msg("设置分组成功");
            }
            case "getFansUserInfo": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> f : store.where("follows", "concern_user_id", id)) {
                    Map<String, Object> u = store.first("users", "id", f.get("user_id"));
                    if (u == null) {
                        continue;
                    }
                    boolean each = false;
                    for (Map<String, Object> mine : store.where("follows", "user_id", id)) {
                        each |= Store.text(mine.get("concern_user_id")).equals(Store.text(u.get("id")));
                    }
                    out.add(row("user_id", u.get("id"), "user_type", u.get("user_type"), "nick_name", u.get("nick_name"),
                            "fans_count", String.valueOf(store.where("follows", "concern_user_id", u.get("id")).size()),
                            "concern_count", String.valueOf(store.where("follows", "user_id", u.get("id")).size()),
                            "user_level", u.get("user_level"), "concern_each_other", each, "attach_url", u.get("attach_url")));
                }
                return MeSocialModule.data(out);
            }
            case "getLotteryResult":
                return lottery(me);
            case "getMyWalletInfo": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> w : store.where("wallet", "user_id", id)) {
                    out.add(row("prize_id", w.get("id"), "exchange_flag", w.get("exchange_flag"), "name", w.get("name"),
                            "money", w.get("money"), "occur_time", w.get("occur_time")));
                }
                Collections.reverse(out);
                return MeSocialModule.data(out);
            }
            case "setExchangePrize": {
                Map<String, Object> prize = store.first("wallet", "id", r.param("prizeid"));
                if (prize == null || !Store.text(prize.get("user_id")).equals(id)) {
                    return Main.fail("没有该奖品");
                }
                if (!"0".equals(prize.get("exchange_flag"))) {
                    return Main.fail("该奖品已兑换");
                }
                if (Store.text(me.get("wallet_account")).isEmpty()) {
                    return Main.fail("请先设置支付宝账号");
                }
                prize.put("exchange_flag", "1");
                store.insert("bills", row("user_id", id, "content", "兑奖：" + prize.get("name") + "，转入支付宝 "
                        + me.get("wallet_account"), "income", prize.get("money"), "report_id", "", "attach_url", "",
                        "occur_time", store.time()));
                return Social.msg("兑奖成功");
            }
            case "setMyWalletAccount":
                if (!Store.text(me.get("password")).equals(r.param("password"))) {
                    return Main.fail("密码错误");
                }
                if (r.param("walletaccount").isEmpty()) {
                    return Main.fail("请输入支付宝账号");
                }
                me.put("wallet_account", r.param("walletaccount"));
                return Social.msg("支付宝账号已保存");
            case "getMyBill": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> b : store.where("bills", "user_id", id)) {
                    out.add(row("content", b.get("content"), "income", b.get("income"), "report_id", b.get("report_id"),
                            "attach_url", b.get("attach_url"), "occur_time", b.get("occur_time")));
                }
                Collections.reverse(out);
                return MeSocialModule.data(out);
            }
            case "setDemoAccount":
                if (!"分析师".equals(me.get("user_type"))) {
                    return Main.fail("只有分析师可以开通模拟交易");
                }
                if (store.first("demo_accounts", "user_id", id) != null) {
                    return Main.fail("您已开通模拟交易账户");
                }
                store.insert("demo_accounts", row("user_id", id, "initial_fund", INITIAL_FUND, "open_time", store.time()));
                return Social.msg("申请成功");
            case "getDemoAccount": {
                // 模拟交易页：是否已开通，及账户说明
                Map<String, Object> account = store.first("demo_accounts", "user_id", id);
                Map<String, Object> res = Main.ok();
                res.put("demo_opened", account != null);
                res.put("demo_info", account == null
                        ? "开通模拟交易账户后，初始资金" + INITIAL_FUND + "元，每日收盘结算，参加总收益排名。"
                        : "模拟账户" + account.get("id") + "，开通于" + account.get("open_time") + "，初始资金"
                                + account.get("initial_fund") + "元。");
                return res;
            }
            default:
                return null;
        }
    }

    /** One shake: costs points, draws a seeded prize by its weight; a red packet goes to the wallet. */
    private Map<String, Object> lottery(Map<String, Object> me) {
        int points = Integer.parseInt(Store.text(me.get("bonus_point")));
        if (points < LOTTERY_COST) {
            return Main.fail("积分不足，每次摇奖需要" + LOTTERY_COST + "积分");
        }
        List<Map<String, Object>> prizes = store.table("prizes");
        int total = 0;
        for (Map<String, Object> p : prizes) {
            total += Integer.parseInt(Store.text(p.get("weight")));
        }
        int pick = ThreadLocalRandom.current().nextInt(total);
        Map<String, Object> prize = null;
        for (Map<String, Object> p : prizes) {
            pick -= Integer.parseInt(Store.text(p.get("weight")));
            if (prize == null && pick < 0) {
                prize = p;
            }
        }
        String type = Store.text(prize.get("prizes_type"));
        String money = Store.text(prize.get("money"));
        points -= LOTTERY_COST;
        String text;
        if (type.equals("红包")) {
            store.insert("wallet", row("user_id", me.get("id"), "name", prize.get("name"), "money", money,
                    "exchange_flag", "0", "occur_time", store.time()));
            text = "恭喜您摇中" + prize.get("name") + "，已放入钱包";
        } else if (type.equals("积分")) {
            points += Integer.parseInt(money);
            text = "恭喜您获得" + money + "积分";
        } else {
            text = "很遗憾，没有摇中，再试一次吧";
        }
        me.put("bonus_point", String.valueOf(points));
        Map<String, Object> res = Social.msg(text);
        res.put("prizes_type", type);
        res.put("prize_money", money);
        res.put("bonus_point", me.get("bonus_point"));
        return res;
    }

    private Map<String, Object> group(String userId, String name) {
        for (Map<String, Object> g : store.where("groups", "user_id", userId)) {
            if (name.equals(g.get("group_name"))) {
                return g;
            }
        }
        return null;
    }
}
