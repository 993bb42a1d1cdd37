/*
 * Copies twelve keys of one private-letter JSON record into public string fields named after them;
 * flags and counts such as unread and unread_count remain strings.
 */
package cn.com.selvovan.analyst.home.model;

import org.json.JSONObject;

public class PrivateLetterData {

    public String content;
    public String user_level;
    public String send_time;
    public String letter_content_id;
    public String from_me;
    public String user_attach_url;
    public String unread;
    public String user_fans_count;
    public String letter_id;
    public String user_nick_name;
    public String user_id;
    public String unread_count;


    /**
     * Every exception is caught, so the first missing key ends the copy. Lacking "unread", content
     * through user_attach_url are filled and unread through unread_count stay null.
     */
    public PrivateLetterData(JSONObject jo){
        try {
            content=jo.getString("content");
            user_level=jo.getString("user_level");
            send_time=jo.getString("send_time");
            letter_content_id=jo.getString("letter_content_id");
            from_me=jo.getString("from_me");
            user_attach_url=jo.getString("user_attach_url");
            unread=jo.getString("unread");
            user_fans_count=jo.getString("user_fans_count");
            letter_id=jo.getString("letter_id");
            user_nick_name=jo.getString("user_nick_name");
            user_id=jo.getString("user_id");
            unread_count=jo.getString("unread_count");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
