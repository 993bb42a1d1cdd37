/*
 * Fetches the private-letter dialog with another user on a background thread and hands the parsed
 * messages to PrivateLetterActivity. The background step records success, or the server's message,
 * in fields. onPostExecute, which AsyncTask runs afterwards on the UI thread, reads those fields
 * to choose between showing a toast and appending the messages.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.me.model.ChatMsgData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the conversation with activity.otherUserId and rebuilds the chat adapter from it.
 */
class LoadPrivateLetterTask extends AsyncTask<Void, Void, List<ChatMsgData>> {
	
	//成功标志
	private Boolean success = false;
	// 错误信息
	private String errorMessage = "网络不可用";
	/**
	 * Used on both threads: the background step reads its application context, and the UI step its
	 * message list, adapter and list view.
	 */
	final PrivateLetterActivity activity;

	LoadPrivateLetterTask(PrivateLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<ChatMsgData> doInBackground(Void... arg0) {
		HttpURLConnection conn = null;
		InputStreamReader in = null;
		List<ChatMsgData> chatMsgDatas = new ArrayList<ChatMsgData>();
		try {
			// The application object must be GlobalVariable, or the cast throws and the task ends
			// with the default error text.
			GlobalVariable globalVariable = (GlobalVariable) activity.getApplicationContext();  
			String token = globalVariable.getTokenKey();
			// The stored token goes through ApiUtils.makeToken with the module and action names
			// before it is placed in the URL.
			token = ApiUtils.makeToken(token, "Me", "getPrivateLetterDialogByUser");
			String userId = globalVariable.getUserID();
			
			URL url = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=getPrivateLetterDialogByUser&token="+token+"&userid="+userId+"&receiveuserid="+activity.otherUserId);
			// The token is masked before logging, so it does not appear in logcat.
			Log.d("getPrivateLetterDByUser", url.toString().replace("token=" + token, "token=***"));
			
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(5 * 1000);
			conn.setConnectTimeout(5 * 1000);
			in = new InputStreamReader(conn.getInputStream());
			// 下面对取得的数据进行分析
			BufferedReader reader = new BufferedReader(in);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			// Lines are concatenated without separators before the whole body is parsed as one
			// JSON object.
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line);
			}
			String jsonStr = strBuffer.toString();
			JSONObject json = new JSONObject(jsonStr);
			// "success" is compared as a string, so both a JSON boolean true and the string "true"
			// pass.
			String status = json.getString("success");
			if (status.equals("true")) {
				JSONArray chatMsgArray = json.getJSONArray("data");
				for (int i = 0; i < chatMsgArray.length(); i++) {
					chatMsgDatas.add(new ChatMsgData(chatMsgArray.getJSONObject(i)));
				}
				success = true;
				return chatMsgDatas;
			}
			// Reached only when success is not "true"; a missing msg throws here, and the default
			// message is kept.
			errorMessage = json.getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// On refusal or exception an empty list comes back, and onPostExecute ignores it because
		// success stays false.
		return chatMsgDatas;
	}

	/**
	 * 数据更新完成后，执行此方法，进行后续处理
	 */
	@Override
	protected void onPostExecute(List<ChatMsgData> chatMsgArray) {
		super.onPostExecute(chatMsgArray);
		if (!success) {
			// 显示错误信息
			Toast.makeText(activity.getApplicationContext(), errorMessage,
					Toast.LENGTH_SHORT).show();
		} else {
			activity.messages.addAll(chatMsgArray);
			// A new adapter is created instead of notifying the old one, so that myAttachUrl and
			// attachUrl are picked up.
			activity.chatAdapter = new ChatMsgAdapter(activity, activity.messages, activity.myAttachUrl,activity.attachUrl);
			activity.listView.setAdapter(activity.chatAdapter);
			activity.listView.setSelection(activity.listView.getCount() - 1);
		}
	}
}
