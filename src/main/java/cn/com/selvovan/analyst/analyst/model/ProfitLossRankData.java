/*
 * Holds one profit-and-loss ranking row: user profile fields plus initial and current fund and
 * profit figures over 7 days, 30 days and in total, all kept as strings read from a JSONObject. No
 * arithmetic is done here, so fund and profit values must be parsed by whoever displays or
 * compares them.
 */
package cn.com.selvovan.analyst.analyst.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitLossRankData
{
	public String demo_trading_id;
	public String user_level;
	public String clear_time;
	public String initial_fund;
	public String profit_loss_30_day;
	public String profit_loss_total;
	public String user_attach_url;
	public String user_fans_count;
	public String profit_loss_7_day;
	public String user_id;
	public String concerned_futures;
	public String user_nick_name;
	public String current_fund;
	public String n;

	public ProfitLossRankData()
	{
	}

	public ProfitLossRankData(JSONObject jsonObject)
	{
		try
		{
			demo_trading_id = jsonObject.getString("demo_trading_id");
			user_level = jsonObject.getString("user_level");
			clear_time = jsonObject.getString("clear_time");
			initial_fund = jsonObject.getString("initial_fund");
			profit_loss_30_day = jsonObject.getString("profit_loss_30_day");
			profit_loss_total = jsonObject.getString("profit_loss_total");
			user_attach_url = jsonObject.getString("user_attach_url");
			user_fans_count = jsonObject.getString("user_fans_count");
			profit_loss_7_day = jsonObject.getString("profit_loss_7_day");
			user_id = jsonObject.getString("user_id");
			concerned_futures = jsonObject.getString("concerned_futures");
			user_nick_name = jsonObject.getString("user_nick_name");
			current_fund = jsonObject.getString("current_fund");
			n = jsonObject.getString("n");
		}
		catch (JSONException e)
		{
			// As in the other models, a missing key ends parsing early without rethrowing; fields
			// assigned before it are kept, and the others, down to n, stay null.
			e.printStackTrace();
		}
	}
}
