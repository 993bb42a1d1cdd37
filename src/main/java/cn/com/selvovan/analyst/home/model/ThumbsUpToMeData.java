/*
 * Copies one JSON record into ten public string fields named after their keys, with comment read
 * only for some content types.
 */
package cn.com.selvovan.analyst.home.model;

import org.json.JSONObject;

public class ThumbsUpToMeData {

    public String thumbs_up_time;
    public String nick_name;
    public String attach_url;
    public String user_id;
    public String source_summary;
    public String source_title;
    public String source_id;
    public String content_type;
    public String thumbs_up_count;
    public String comment;

    public ThumbsUpToMeData(JSONObject jo){
        try {
            thumbs_up_time=jo.getString("thumbs_up_time");
            nick_name=jo.getString("nick_name");
            attach_url=jo.getString("attach_url");
            user_id=jo.getString("user_id");
            source_summary=jo.getString("source_summary");
            source_title=jo.getString("source_title");
            source_id=jo.getString("source_id");
            content_type=jo.getString("content_type");
            // Only a content_type containing "评论" has its comment key read; otherwise comment
            // stays null. It also stays null when an earlier key is missing and the catch ends the
            // copy.
            if(content_type.contains("评论")){
                comment=jo.getString("comment");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
