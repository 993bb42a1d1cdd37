/*
 * Builds one bill entry by reading five string fields from a JSON object.
 */
package cn.com.selvovan.analyst.me.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BillData
{
    public String attach_url;
    public String content;
    public String income;
    public String occur_time;
    public String report_id;

    public BillData(JSONObject jsonobject)
    {
        // Fields are read in order. A missing key throws at that field, leaving it and every later
        // field null.
        try
        {
            content = jsonobject.getString("content");
            income = jsonobject.getString("income");
            report_id = jsonobject.getString("report_id");
            attach_url = jsonobject.getString("attach_url");
            occur_time = jsonobject.getString("occur_time");
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
