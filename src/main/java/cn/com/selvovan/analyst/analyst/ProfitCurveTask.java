/*
 * Loads one user's profit-and-loss curve and profile in the background and shows them on
 * ProfitDetailActivity. doInBackground requests the curve for activity.userId, keeps the profile
 * fields, and fills chartData with one line whose point labels come from CurveLabelFormatter.
 * onPostExecute then pushes those fields and the chart into the activity's views on the main
 * thread. The Boolean result decides whether anything is shown: after a failure the views are left
 * as they were.
 */
package cn.com.selvovan.analyst.analyst;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;

import org.json.JSONArray;
import org.json.JSONObject;

class ProfitCurveTask extends AsyncTask<Void, Void, Boolean> {

	final ProfitDetailActivity activity;
	private String avatarUrl;
	private String nickName;
	private String userLevel;
	private String concernedFutures;
	/**
	 * Filled only in doInBackground and read in onPostExecute. It is left without lines when the
	 * server returns an empty data array.
	 */
	LineChartData chartData = new LineChartData();

	ProfitCurveTask(ProfitDetailActivity profitDetailActivity) {
		activity = profitDetailActivity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection urlConnection = null;
		InputStreamReader inputStreamReader = null;
		try {
			GlobalVariable appState = (GlobalVariable)activity.getApplicationContext();
			String tokenKey = appState.getTokenKey();
			String module = "Competition";
			String action = "getProfitLossCurve";
			String token = ApiUtils.makeToken(tokenKey, module, action);
			// The request carries a token made from the stored key, the module and the action,
			// plus the id of the user being viewed.
			URL httpUrl = new URL(ApiUtils.getBaseUrl()
					+"?m="+module+"&act="+action+"&token="+token
					+"&userid="+activity.userId);
			// the token is left out of the log
			Log.d("getProfitLossRanking", ApiUtils.getBaseUrl()
					+"?m="+module+"&act="+action
					+"&userid="+activity.userId);
			urlConnection = (HttpURLConnection)httpUrl.openConnection();
			inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
			
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			StringBuffer stringBuffer = new StringBuffer();
			String str = null;
			// Lines are joined without their line breaks before the whole text is parsed as one
			// JSON object.
			while((str=bufferedReader.readLine()) != null){
				stringBuffer.append(str);
			}
			
			JSONObject resultJson = new JSONObject(stringBuffer.toString());
			boolean success = resultJson.getBoolean("success");
			if(success){
				avatarUrl = resultJson.getString("user_attach_url");
				nickName = resultJson.getString("user_nick_name");
				userLevel = resultJson.getString("user_level");
				concernedFutures = resultJson.getString("concerned_futures");
				// The data field is an encoded string, so it is decoded first and the result is
				// parsed as a JSON array of points.
				JSONArray dataJson = new JSONArray(ApiUtils.decodeData(resultJson.getString("data")));
				int len = dataJson.length();
				if(len > 0){
					JSONObject jsonValue = null;
					List<AxisValue> axisValues = new ArrayList<AxisValue>();
					List<PointValue> values = new ArrayList<PointValue>();
					float v = 0;
					for(int i = 0; i < len; i++){
						jsonValue = (JSONObject)dataJson.get(i);
						// Points are spaced by index, not by date: the i-th entry gets x = i, and
						// the axis value with the same x carries its label.
						AxisValue axisValue = new AxisValue(i);
						// Keeps characters 5 to 9, so a value in yyyy-MM-dd form gives an MM-dd
						// label. A value shorter than 10 characters throws, and the whole load
						// returns false.
						axisValue.setLabel(jsonValue.getString("clear_date").substring(5, 10));
						axisValues.add(axisValue);
						// A value that does not parse as a float also lands in the catch and gives
						// a false result.
						v = Float.parseFloat(jsonValue.getString("value"));
						Log.d("curveData", i+" value"+v);
						values.add(new PointValue(i, v));
					}
					Line line = new Line(values)
					.setCubic(true).setColor(Color.BLUE).setStrokeWidth(1).setPointRadius(4).setHasLabels(true)
					.setFormatter(new CurveLabelFormatter(this));
					List<Line> lines = new ArrayList<Line>();
					lines.add(line);
					chartData.setLines(lines);

					Axis xAxis = new Axis(axisValues)
					.setTextColor(Color.BLACK).setLineColor(Color.BLACK);
					Axis yAxis = new Axis().setTextColor(Color.BLACK).setLineColor(Color.BLACK).setHasLines(true);
					chartData.setAxisXBottom(xAxis);
					chartData.setAxisYLeft(yAxis);
					
					chartData.setValueLabelBackgroundEnabled(true);
				}
				
				// Success with no points still returns true, so the profile is shown over an empty
				// chart.
				return true;
			}else{
				return false;
			}
		} catch (Exception e) { 
			e.printStackTrace();
			return false;
		}finally{
			// Disconnect and close run whatever the outcome. Each is null-checked because a
			// failure can happen before either object exists.
			if(urlConnection != null){
				urlConnection.disconnect();
			}
			if(inputStreamReader != null){
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(result){
			// An empty or null avatar path passes an empty URI and leaves the picture to the
			// loader's options. Otherwise the path is appended to the image base URL.
			if(avatarUrl == null || avatarUrl.equals("")){
				ImageLoader.getInstance().displayImage("", activity.headImage, GlobalVariable.headOptions);
			}else{
				ImageLoader.getInstance().displayImage(ApiUtils.getImageUrl()+avatarUrl, activity.headImage, GlobalVariable.headOptions);
			}
			activity.nicknameView.setText(nickName);
			// The level is shown with an L prefix, so 3 becomes L3.
			activity.levelView.setText("L"+userLevel);
			activity.levelView.setVisibility(View.VISIBLE);
			// Commas in the futures list become three spaces, so a,b shows as "a   b".
			activity.futureTypeView.setText(concernedFutures.replace(",", "   "));
			activity.chartView.setLineChartData(chartData);
			activity.chartView.setVisibility(View.VISIBLE);
		}
	}

}
