package analystserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** The contest's voting rules on the replacement server: one vote per analyst and period, open periods only, rankings by votes. */
public class CompetitionRulesTest {

    private Main server;

    @After
    public void stop() {
        server.stop();
    }

    private Map<String, Object> call(String userId, String act, String... params) throws Exception {
        Map<String, Object> user = server.store.first("users", "id", userId);
        user.putIfAbsent("token_key", "key" + userId);
        Map<String, String> p = new HashMap<>();
        p.put("token", Main.md5(user.get("token_key") + "Competition" + act));
        for (int i = 0; i < params.length; i += 2) {
            p.put(params[i], params[i + 1]);
        }
        return server.answer(new Request("Competition", act, p));
    }

    private List<Map<String, Object>> rows(Map<String, Object> answer) {
        String json = new String(Base64.getDecoder().decode((String) answer.get("data")), StandardCharsets.UTF_8);
        return Main.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    @Test
    public void votesOncePerAnalystWhileOpenAndRankingsFollowVotes() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            free.close();
            server = Main.start(free.getLocalPort());
        }
        // 本周两位分析师都还没有票：按用户号排
        assertEquals("1", rows(call("1", "getWeekVoting")).get(0).get("user_id"));

        Map<String, Object> first = call("1", "setVoting", "targetuserid", "2", "reportno", "2016-W22");
        assertEquals(true, first.get("success"));
        assertEquals("1", first.get("voting_count"));
        Map<String, Object> again = call("1", "setVoting", "targetuserid", "2", "reportno", "2016-W22");
        assertEquals(false, again.get("success"));
        assertTrue(((String) again.get("msg")).contains("投过票"));
        assertEquals(false, call("1", "setVoting", "targetuserid", "1", "reportno", "2016-W21").get("success"));

        Map<String, Object> list = call("1", "getWeekVoting");
        assertEquals(true, list.get("voting_now"));
        Map<String, Object> top = rows(list).get(0);
        assertEquals("2", top.get("user_id"));
        assertEquals("true", top.get("voting_by_me"));
        assertEquals("false", rows(call("2", "getWeekVoting")).get(0).get("voting_by_me"));

        // 本期结束：不能再投，最新周排名即本期
        server.store.first("periods", "report_no", "2016-W22").put("end_flag", "1");
        assertEquals(false, call("2", "setVoting", "targetuserid", "1", "reportno", "2016-W22").get("success"));
        assertFalse((Boolean) call("1", "getWeekVoting").get("voting_now"));
        List<Map<String, Object>> last = rows(call("1", "getLastWeekRanking"));
        assertEquals("2016-W22", last.get(0).get("report_no"));
        assertEquals("2", last.get(0).get("user_id"));
        assertEquals("1", last.get(0).get("n"));
        assertTrue(rows(call("1", "getWeekRanking", "page", "1")).isEmpty());
    }
}
