/*
 * Maps one page item's JSON into public string fields plus a list of media entries. Every value is
 * read as a string under a key of the same name, inside one try block. The class is Serializable,
 * so an instance can be passed whole between components.
 */
package cn.com.selvovan.analyst.me.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageInfoData
    implements Serializable
{
    public String category;
    public String collected_by_me;
    public String comment_count;
    public String forward_count;
    public String forward_id;
    public String forward_type;
    /**
     * Each map holds exactly the keys duration, data_type and url, all with string values taken
     * from the matching JSON element.
     */
    public List<HashMap> image_data;
    public String message_attach_id;
    public String message_id;
    public String message_type;
    public String next_direct;
    public String publish_date;
    public String report_level;
    public String report_no;
    public String report_type;
    public String source_id;
    public String source_summary;
    public String source_title;
    public String summary;
    public String thumbs_up_by_me;
    public String thumbs_up_count;
    public String title;
    public String user_id;

    public PageInfoData(JSONObject jsonobject)
    {
        // Parsing stops at the first missing key. Fields assigned before it keep their values and
        // the rest stay null.
        try
        {
            collected_by_me = jsonobject.getString("collected_by_me");
            summary = jsonobject.getString("summary");
            thumbs_up_count = jsonobject.getString("thumbs_up_count");
            comment_count = jsonobject.getString("comment_count");
            message_attach_id = jsonobject.getString("message_attach_id");
            publish_date = jsonobject.getString("publish_date");
            source_id = jsonobject.getString("source_id");
            report_type = jsonobject.getString("report_type");
            message_id = jsonobject.getString("message_id");
            report_level = jsonobject.getString("report_level");
            forward_id = jsonobject.getString("forward_id");
            source_summary = jsonobject.getString("source_summary");
            source_title = jsonobject.getString("source_title");
            forward_type = jsonobject.getString("forward_type");
            category = jsonobject.getString("category");
            title = jsonobject.getString("title");
            forward_count = jsonobject.getString("forward_count");
            thumbs_up_by_me = jsonobject.getString("thumbs_up_by_me");
            user_id = jsonobject.getString("user_id");
            next_direct = jsonobject.getString("next_direct");
            report_no = jsonobject.getString("report_no");
            message_type = jsonobject.getString("message_type");
            // getJSONArray throws if image_data is absent or not an array. image_data then stays
            // null rather than empty, because the list is created only after this call succeeds.
            JSONArray jsonarray = jsonobject.getJSONArray("image_data");
            image_data = new ArrayList();
            // Example: an array of two objects yields two maps, added in array order. If the
            // second object lacks url, only the first map is kept.
            for(int i = 0; i < jsonarray.length(); i++)
            {
                JSONObject jsonobject2 = jsonarray.getJSONObject(i);
                HashMap hashmap = new HashMap();
                hashmap.put("duration", jsonobject2.getString("duration"));
                hashmap.put("data_type", jsonobject2.getString("data_type"));
                hashmap.put("url", jsonobject2.getString("url"));
                image_data.add(hashmap);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
