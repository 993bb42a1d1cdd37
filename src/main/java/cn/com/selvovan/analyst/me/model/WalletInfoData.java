/*
 * Builds one wallet record by reading five string fields from a JSON object.
 */
package cn.com.selvovan.analyst.me.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletInfoData
{
    public String exchange_flag;
    public String money;
    public String name;
    public String occur_time;
    public String prize_id;

    public WalletInfoData(JSONObject jsonobject)
    {
        // Fields are read in order. A missing key throws at that field, leaving it and every later
        // field null.
        try
        {
            prize_id = jsonobject.getString("prize_id");
            exchange_flag = jsonobject.getString("exchange_flag");
            name = jsonobject.getString("name");
            money = jsonobject.getString("money");
            occur_time = jsonobject.getString("occur_time");
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
