package analystserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The Me account's refusals: lottery points, prize exchange, the Alipay account, demo accounts and follow groups. */
public class MeAccountRulesTest {

    private Main server;

    @Before
    public void start() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            free.close();
            server = Main.start(free.getLocalPort());
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    private Map<String, Object> user(String type, String points) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("password", "secret1");
        u.put("user_type", type);
        u.put("bonus_point", points);
        u.put("token_key", "key" + System.nanoTime());
        return server.store.insert("users", u);
    }

    private Map<String, Object> call(Map<String, Object> user, String act, String... params) throws Exception {
        Map<String, String> p = new HashMap<>();
        String module = act.equals("setMyWalletAccount") ? "" : "Me";
        p.put("token", Main.md5(user.get("token_key") + module + act));
        for (int i = 0; i < params.length; i += 2) {
            p.put(params[i], params[i + 1]);
        }
        return server.answer(new Request("Me", act, p));
    }

    @Test
    public void lotteryNeedsPointsAndAPrizeIsExchangedOnceToTheAccountOwner() throws Exception {
        Map<String, Object> poor = user("投资者", "9");
        assertEquals(false, call(poor, "getLotteryResult").get("success"));
        assertEquals("9", poor.get("bonus_point"));

        Map<String, Object> me = user("投资者", "100");
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("user_id", me.get("id"));
        prize.put("name", "5元红包");
        prize.put("money", "5.00");
        prize.put("exchange_flag", "0");
        server.store.insert("wallet", prize);
        String id = (String) prize.get("id");
        assertEquals(false, call(user("投资者", "0"), "setExchangePrize", "prizeid", id).get("success"));
        assertEquals(false, call(me, "setExchangePrize", "prizeid", id).get("success"));

        // 设置支付宝账户：密码不对时，回答中没有 "true"
        Map<String, Object> wrong = call(me, "setMyWalletAccount", "password", "other", "walletaccount", "a@b.cn");
        assertFalse(Main.GSON.toJson(wrong).contains("true"));
        assertEquals(true, call(me, "setMyWalletAccount", "password", "secret1", "walletaccount", "a@b.cn").get("success"));
        assertEquals(true, call(me, "setExchangePrize", "prizeid", id).get("success"));
        assertEquals(false, call(me, "setExchangePrize", "prizeid", id).get("success"));
        assertEquals(1, server.store.where("bills", "user_id", me.get("id")).size());
    }

    @Test
    public void demoAccountsAreForAnalystsOnceAndGroupsMustExist() throws Exception {
        assertEquals(false, call(user("投资者", "0"), "setDemoAccount").get("success"));
        Map<String, Object> analyst = user("分析师", "0");
        assertEquals(true, call(analyst, "setDemoAccount").get("success"));
        assertEquals(false, call(analyst, "setDemoAccount").get("success"));

        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("user_id", analyst.get("id"));
        follow.put("concern_user_id", "1");
        follow.put("group_name", "未分组");
        server.store.insert("follows", follow);
        String id = (String) follow.get("id");
        assertEquals(false, call(analyst, "setConcernUserToGroup", "concernid", id, "groupname", "黑色系").get("success"));
        assertEquals(true, call(analyst, "setConcernUserGroup", "groupname", "黑色系").get("success"));
        assertEquals(false, call(analyst, "setConcernUserGroup", "groupname", "黑色系").get("success"));
        assertEquals(false, call(user("投资者", "1"), "setConcernUserToGroup", "concernid", id, "groupname", "黑色系").get("success"));
        assertEquals(true, call(analyst, "setConcernUserToGroup", "concernid", id, "groupname", "黑色系").get("success"));
        assertEquals("黑色系", follow.get("group_name"));
    }
}
