/*
 * Sends one private letter to activity.otherUserId as a GET request and reports the outcome on the
 * UI thread. doInBackground reduces the result to one string: "true" on success, the server's msg
 * on refusal, or the default network-unavailable text on any exception. onSendResult then either
 * appends the sent text to the chat or toasts that string.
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
import java.net.URLEncoder;

import org.json.JSONObject;

class SendPrivateLetterTask extends AsyncTask<Void,Void,String>{

	final String content;
	
	final PrivateLetterActivity activity;
	
	SendPrivateLetterTask(PrivateLetterActivity activity,String content) {
		this.activity = activity;
		this.content = content;
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		HttpURLConnection conn = null;
		InputStreamReader in = null;
		try {
			GlobalVariable globalVariable = (GlobalVariable) activity.getApplicationContext();  
			String token = globalVariable.getTokenKey();
			token = ApiUtils.makeToken(token, "Me", "setPrivateLetter");
			String userId = globalVariable.getUserID();
			// UTF-8 form encoding turns spaces into + and non-ASCII characters into %XX bytes; for
			// example, "hi you" becomes "hi+you".
			String smessage = URLEncoder.encode(content, "UTF-8");
			
			// Only content is URL-encoded; token, userId and otherUserId go into the query
			// string as they are.
			URL url = new URL(ApiUtils.getBaseUrl() + "?m=Me&act=setPrivateLetter&token="+token+"&userid="+userId+"&receiveuserid="+activity.otherUserId+"&content="+smessage);
			Log.d("setPrivateLetter", url.toString().replace("token=" + token, "token=***"));
			
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(5 * 1000);
			conn.setConnectTimeout(5 * 1000);
			//这里可以取得服务端的数据了  
			in = new InputStreamReader(conn.getInputStream());  
			
			//下面对取得的数据进行分析  
			BufferedReader reader = new BufferedReader(in);  
			StringBuffer strBuffer = new StringBuffer();  
			String line = null;  
			while ((line = reader.readLine()) != null) {  
				strBuffer.append(line);  
			}
			String jsonStr = strBuffer.toString();  
			JSONObject json = new JSONObject(jsonStr);  
			// Any other value falls through to msg; if msg is missing, getString throws, and the
			// default text is returned.
			String success = json.getString("success");
			if (success.equals("true")) {
				return success;
			}
			return json.getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after an exception, once the finally block has closed the connection and
		// the reader.
		return "网络不可用";
	}

	@Override
	protected void onPostExecute(String sendResult) {
		onSendResult(sendResult);
	}

	protected void onSendResult(String sendResult) {
		switch (sendResult) {
		case "true":
			// The chat entry is built locally from the typed content and the current time, not
			// from the server response, with msgType set to false.
			ChatMsgData chatMsgData = new ChatMsgData();
			chatMsgData.setDate(activity.getCurrentTime());
			chatMsgData.setMessage(content);
			chatMsgData.setMsgType(false);

			activity.messages.add(chatMsgData);
			// chatAdapter must already exist, as LoadPrivateLetterTask creates it; notifying it
			// shows the appended message.
			activity.chatAdapter.notifyDataSetChanged(); 
			activity.inputEdit.setText("");
			activity.listView.setSelection(activity.listView.getCount() - 1);
			break;
		default:
			// Any result other than "true" is shown verbatim, whether it is a server message or
			// the default text.
			Toast.makeText(activity.getApplicationContext(), sendResult, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
