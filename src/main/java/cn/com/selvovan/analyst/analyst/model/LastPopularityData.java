/*
 * Holds one popularity entry as string fields read from a JSONObject, with a no-argument
 * constructor that leaves all of them null.
 */
package cn.com.selvovan.analyst.analyst.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LastPopularityData
{
	public String n;
	public String thumbs_up_count;
	public String user_level;
	public String user_fans_count;
	public String user_attach_url;
	public String user_nick_name;
	public String user_id;
	public String user_type;

	public LastPopularityData()
	{

	}

	public LastPopularityData(JSONObject jsonObject)
	{
		try
		{
			n = jsonObject.getString("n");
			thumbs_up_count = jsonObject.getString("thumbs_up_count");
			user_level = jsonObject.getString("user_level");
			user_fans_count = jsonObject.getString("user_fans_count");
			user_attach_url = jsonObject.getString("user_attach_url");
			user_nick_name = jsonObject.getString("user_nick_name");
			user_id = jsonObject.getString("user_id");
			user_level = jsonObject.getString("user_level");
			user_type = jsonObject.getString("user_type");
		}
		catch (JSONException e)
		{
			// The exception is swallowed after printing, so the object is still built; any field
			// whose key comes after the first missing one stays null, and readers should check
			// fields for null.
			e.printStackTrace();
		}
	}
}
