/*
 * Holds one history index record as seven string fields copied by key from a JSONObject; the
 * no-argument constructor leaves every field null for callers that fill them directly.
 */
package cn.com.selvovan.analyst.analyst.model;

import org.json.JSONException;
import org.json.JSONObject;

public class HisIndexData
{
	public String report_no;
	public String end_flag;
	public String voting_end;
	public String voting_begin;
	public String n;
	public String ranking_id;
	public String report_type;

	public HisIndexData()
	{

	}

	public HisIndexData(JSONObject jsonObject)
	{
		try
		{
			report_no = jsonObject.getString("report_no");
			end_flag = jsonObject.getString("end_flag");
			voting_end = jsonObject.getString("voting_end");
			voting_begin = jsonObject.getString("voting_begin");
			n = jsonObject.getString("n");
			ranking_id = jsonObject.getString("ranking_id");
			report_type = jsonObject.getString("report_type");

		}
		catch (JSONException e)
		{
			// A missing key throws out of the sequence above, so fields read before it keep their
			// values and the rest stay null; the exception is only printed and never reaches the
			// caller.
			e.printStackTrace();
		}
	}
}
