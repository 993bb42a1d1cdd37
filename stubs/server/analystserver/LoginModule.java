/* Replacement server (see Main): m=Login, the acts that need no token. */
package analystserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LoginModule implements Main.Module {

    private final Store store;

    LoginModule(Store store) {
        this.store = store;
    }

    @Override
    public Map<String, Object> handle(Request r) {
        switch (r.act) {
            case "login": {
                Map<String, Object> user = store.first("users", "mobile_phone", r.param("mobilephone"));
                if (user == null) {
                    return Main.fail("该手机号尚未注册");
                }
                if (!Store.text(user.get("password")).equals(r.param("password"))) {
                    // The login screen shows "false" as the wrong-password error.
                    return Main.fail("false");
                }
                Map<String, Object> res = session(user);
                res.put("mobile_phone", user.get("mobile_phone"));
                res.put("nick_name", user.get("nick_name"));
                res.put("experience", user.get("experience"));
                return res;
            }
            case "register": {
                if (store.first("users", "mobile_phone", r.param("mobilephone")) != null) {
                    return Main.fail("该手机号已注册");
                }
                if (store.first("users", "nick_name", r.param("nickname")) != null) {
                    return Main.fail("昵称已被使用");
                }
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("mobile_phone", r.param("mobilephone"));
                user.put("password", r.param("password"));
                user.put("nick_name", r.param("nickname"));
                user.put("user_type", r.param("usertype"));
                user.put("concerned_futures", r.param("concernedfutures"));
                user.put("ref_mobilephone", r.param("ref_mobilephone"));
                user.put("user_level", "1");
                user.put("experience", "0");
                user.put("bonus_point", "0");
                user.put("attach_url", "");
                user.put("mypage_attach_url", "");
                user.put("introduction", "");
                store.insert("users", user);
                Map<String, Object> res = session(user);
                res.put("attach_url", user.get("attach_url"));
                res.put("experience", user.get("experience"));
                res.put("mypage_attach_url", user.get("mypage_attach_url"));
                res.put("nick_name", user.get("nick_name"));
                return res;
            }
            case "getRegisterCode": {
                Map<String, Object> res = Main.ok();
                res.put("code", Main.md5(store.sendCode(r.param("phonenumber"))));
                return res;
            }
            case "getValidateCode": {
                if (store.first("users", "mobile_phone", r.param("mobilephone")) == null) {
                    return Main.fail("该手机号尚未注册");
                }
                // The code goes to the phone only; resetPassword checks it.
                store.sendCode(r.param("mobilephone"));
                return Main.ok();
            }
            case "resetPassword": {
                Map<String, Object> user = store.first("users", "mobile_phone", r.param("mobilephone"));
                String sent = store.lastSms(r.param("mobilephone"));
                if (user == null || sent == null || !sent.equals(r.param("validatecode"))) {
                    return Main.fail("验证码错误");
                }
                user.put("password", r.param("password"));
                return Main.ok();
            }
            case "verifyNickName": {
                if (store.first("users", "nick_name", r.param("nickname")) != null) {
                    // The app takes status 4098 as "nickname taken".
                    throw new Main.Status(4098);
                }
                Map<String, Object> res = Main.ok();
                res.put("pass", r.has("nickname"));
                return res;
            }
            case "getUserType":
                return data(store.table("user_types"), "user_type", "user_desc");
            case "getRegisterNextInfo":
                return data(store.table("futures_types"), "futures_type");
            default:
                return null;
        }
    }

    /** The fields login and register both answer with; the token key is made once per user. */
    private Map<String, Object> session(Map<String, Object> user) {
        if (user.get("token_key") == null) {
            user.put("token_key", store.newTokenKey());
        }
        Map<String, Object> res = Main.ok();
        res.put("tokenKey", Store.encryptTokenKey((String) user.get("token_key")));
        res.put("user_id", user.get("id"));
        res.put("user_level", user.get("user_level"));
        res.put("concerned_futures", user.get("concerned_futures"));
        return res;
    }

    /** A list answer whose data is a JSON array of the rows with only these fields. */
    static Map<String, Object> data(List<Map<String, Object>> rows, String... fields) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String f : fields) {
                item.put(f, row.get(f));
            }
            out.add(item);
        }
        Map<String, Object> res = Main.ok();
        res.put("data", out);
        return res;
    }
}
