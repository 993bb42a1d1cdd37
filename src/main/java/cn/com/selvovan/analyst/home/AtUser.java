/*
 * Holds one user entry read from a JSON object's nick_name, attach_url and user_id keys. The keys
 * are read in that order, so if one is missing the error is printed and that field and every later
 * field stay null.
 */
package cn.com.selvovan.analyst.home;

import org.json.JSONException;
import org.json.JSONObject;

class AtUser {
    public String nickName;
    public String attachUrl;
    public String userId;
    final AtListActivity activity;

    public AtUser(AtListActivity activity, JSONObject jsonObject) {
        this.activity = activity;
        try {
            nickName = jsonObject.getString("nick_name");
            attachUrl = jsonObject.getString("attach_url");
            userId = jsonObject.getString("user_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
