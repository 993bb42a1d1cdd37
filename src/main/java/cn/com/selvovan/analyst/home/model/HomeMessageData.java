/*
 * Copies thirteen keys of one JSON message record into public string fields of the same names;
 * counts, dates and flags stay strings, so callers parse them as needed.
 */
package cn.com.selvovan.analyst.home.model;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMessageData {

    public String title;
    public String summary;
    public String thumbs_up_count;
    public String comment_count;
    public String publish_date;
    public String futures_type;
    public String nick_name;
    public String message_id;
    public String totop_flag;
    public String message_type;
    public String last_update_time;
    public String user_attach_url;
    public String user_id;



    /**
     * Only JSONException is caught, so a missing key stops the copy there: no "nick_name" leaves
     * nick_name through user_id null. A null jo throws out of the constructor.
     */
    public HomeMessageData(JSONObject jo){
        try {
            title=jo.getString("title");
            summary=jo.getString("summary");
            thumbs_up_count=jo.getString("thumbs_up_count");
            comment_count=jo.getString("comment_count");
            publish_date=jo.getString("publish_date");
            futures_type=jo.getString("futures_type");
            nick_name=jo.getString("nick_name");
            message_id=jo.getString("message_id");
            totop_flag=jo.getString("totop_flag");
            message_type=jo.getString("message_type");
            last_update_time=jo.getString("last_update_time");
            user_attach_url=jo.getString("user_attach_url");
            user_id=jo.getString("user_id");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
