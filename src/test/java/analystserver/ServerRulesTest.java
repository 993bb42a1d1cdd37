package analystserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules of the replacement server the Discovery jobs rest on: tokens, begintime pages, one like per user. */
public class ServerRulesTest {

    private static Main server;

    @BeforeClass
    public static void start() throws Exception {
        server = Main.start(0);
        Map<String, String> login = new HashMap<>();
        login.put("mobilephone", "13800000003");
        login.put("password", "investor3");
        server.answer(new Request("Login", "login", login));
    }

    /** Signs as the seeded investor, or with a token made for another act when signAct differs. */
    private static Map<String, Object> call(String act, String signAct, String... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        p.put("token", Main.md5(server.store.first("users", "id", "3").get("token_key") + "Discovery" + signAct));
        return server.answer(new Request("Discovery", act, p));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> weekly(String begin) throws Exception {
        return (List<Map<String, Object>>) call("getAllReportList", "getAllReportList",
                "reporttype", "周报", "count", "5", "begintime", begin).get("data");
    }

    @Test
    public void wrongTokenIsRefusedWithoutTrueInTheBody() throws Exception {
        Map<String, Object> refused = call("getAllReportList", "getConcernReportList", "reporttype", "周报");
        assertEquals(false, refused.get("success"));
        assertFalse(Main.GSON.toJson(refused).contains("true"));
    }

    @Test
    public void begintimePagesOlderRowsWithoutRepeats() throws Exception {
        List<Map<String, Object>> first = weekly("null");
        assertEquals(5, first.size());
        List<Map<String, Object>> next = weekly((String) first.get(4).get("publish_date"));
        assertEquals(1, next.size());
        assertTrue(((String) next.get(0).get("publish_date")).compareTo((String) first.get(4).get("publish_date")) < 0);
        assertTrue(weekly((String) next.get(0).get("publish_date")).isEmpty());
    }

    @Test
    public void aLikeCountsOnce() throws Exception {
        String id = (String) weekly("").get(0).get("report_id");
        assertEquals(true, call("setReportThumbsUp", "setReportThumbsUp", "reportid", id).get("success"));
        Map<String, Object> again = call("setReportThumbsUp", "setReportThumbsUp", "reportid", id);
        assertFalse(Main.GSON.toJson(again).contains("true"));
        Map<String, Object> report = call("getReportById", "getReportById", "reportid", id);
        assertEquals("1", report.get("thumbs_up_count"));
        assertEquals("true", report.get("thumbs_up_by_me"));
    }
}
