/*
 * Copies one JSON record into eleven public string fields named after their keys.
 */
package cn.com.selvovan.analyst.home.model;

import org.json.JSONObject;

public class AtMeData {
    public String nick_name;
    public String attach_url;
    public String user_id;
    public String source_summary;
    public String comment;
    public String comment_type;
    public String thumbs_up_count;
    public String source_title;
    public String source_id;
    public String comment_time;
    public String data_type;

    /**
     * Keys are read in declaration order and any exception is caught, so a missing key leaves that
     * field and all later ones null. For example, without "comment", nick_name to source_summary
     * are set while comment to data_type stay null. A null jo leaves every field null.
     */
    public AtMeData(JSONObject jo){
        try {
            nick_name=jo.getString("nick_name");
            attach_url=jo.getString("attach_url");
            user_id=jo.getString("user_id");
            source_summary=jo.getString("source_summary");
            comment=jo.getString("comment");
            comment_type=jo.getString("comment_type");
            thumbs_up_count=jo.getString("thumbs_up_count");
            source_title=jo.getString("source_title");
            source_id=jo.getString("source_id");
            comment_time=jo.getString("comment_time");
            data_type=jo.getString("data_type");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
