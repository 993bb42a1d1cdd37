/*
 * Maps one ranking row from a JSONObject into public string fields, combining user fields such as
 * level, fans and nickname with report fields such as title, summary and publish date, plus a vote
 * count and score. Every value is kept as text, so callers must parse numbers such as score or
 * voting_count themselves.
 */
package cn.com.selvovan.analyst.analyst.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LastWeekRankData
{
	public String result_id;
	public String voting_count;
	public String score;
	public String n;
	public String thumbs_up_count;
	public String user_level;
	public String user_fans_count;
	public String user_attach_url;
	public String user_nick_name;
	public String user_id;
	public String report_no;
	public String report_title;
	public String report_summary;
	public String report_publish_date;
	public String report_futures_type;
	public String report_id;

	public LastWeekRankData()
	{
	}

	/**
	 * Keys are read in declaration order with getString, and nothing is converted from text.
	 */
	public LastWeekRankData(JSONObject jsonObject)
	{
		try
		{
			result_id = jsonObject.getString("result_id");
			voting_count = jsonObject.getString("voting_count");
			score = jsonObject.getString("score");
			n = jsonObject.getString("n");
			thumbs_up_count = jsonObject.getString("thumbs_up_count");
			user_level = jsonObject.getString("user_level");
			user_fans_count = jsonObject.getString("user_fans_count");
			user_attach_url = jsonObject.getString("user_attach_url");
			user_nick_name = jsonObject.getString("user_nick_name");
			user_id = jsonObject.getString("user_id");
			report_no = jsonObject.getString("report_no");
			report_title = jsonObject.getString("report_title");
			report_summary = jsonObject.getString("report_summary");
			report_publish_date = jsonObject.getString("report_publish_date");
			report_futures_type = jsonObject.getString("report_futures_type");
			report_id = jsonObject.getString("report_id");
		}
		catch (JSONException e)
		{
			// On the first missing key the remaining assignments are skipped and the exception is
			// only printed, so a partly filled object is returned and later fields, such as
			// report_id, stay null.
			e.printStackTrace();
		}
	}
}
