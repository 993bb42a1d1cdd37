/*
 * Sends an unfollow request for the chosen user off the UI thread, then updates the followed-user
 * lists. doInBackground builds a GET URL from the stored user id and a token derived by
 * ApiUtils.makeToken, reads the JSON reply and reduces it to the marker "true" or a readable
 * message. onPostExecute either removes the user from the activity's lists, refreshes the adapter
 * and closes the dialog, or toasts the message.
 */
package cn.com.selvovan.analyst.me;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 取消关注
 */
class RemoveConcernTask extends AsyncTask<Void, Void, String> {

	final ConcernDialogConfirmListener listener;
	
	RemoveConcernTask(ConcernDialogConfirmListener listener){
		this.listener = listener;
	}

	/**
	 * Returns "true" only when the reply's "success" field is the string "true". Any other value
	 * gives the failure text. Any exception, such as a failed connect, a read over 5 s, bad JSON
	 * or a missing field, falls through to the network-unavailable text.
	 */
	protected String requestRemoveConcern(Void... params) {
		HttpURLConnection connection = null;
    	InputStreamReader in = null;
    	String successValue;
		try {
			GlobalVariable global = (GlobalVariable) listener.parent.host.activity.getApplicationContext();
			// 获取用户Token
			String myToken = global.getTokenKey();
			myToken = ApiUtils.makeToken(myToken, "Me", "removeConcernUser");
			// 获取用户UserId
			String userid = global.getUserID();
			URL url = new URL(
					ApiUtils.getBaseUrl() + "?m=Me" + "&act=removeConcernUser" +
					"&userid=" + userid +
					"&token=" + myToken + 
					"&concernuserid=" + listener.parent.userItem.userId);
			// 不记录带 token 的查询串
			Log.d("ConcernUserA removeC ", url.getPath());

			connection = (HttpURLConnection) url.openConnection();
			// 设置连接超时为5秒
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// 读取响应
			in = new InputStreamReader(connection.getInputStream());
			BufferedReader bufr = new BufferedReader(in);
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = bufr.readLine()) != null) {
				buffer.append(line);
			}
			String result = buffer.toString();
			JSONObject rootObject = new JSONObject(result);
			successValue = rootObject.getString("success");
			if(successValue.equals("true")){
				return "true";
			}else{
				return "取消关注失败";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (connection != null) {
					connection.disconnect();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "网络不可用";
	}

	protected void handleResult(String success) {
		super.onPostExecute(success);
		// The exact marker "true" can be tested because requestRemoveConcern returns either it or
		// a message, and the else branch shows that message unchanged.
		if (success.equals("true")) {
			// 更新关注列表数据
			listener.parent.host.activity.shownUsers.remove(listener.parent.position);
			listener.parent.host.activity.loadedUsers.remove(listener.parent.userItem);
			listener.parent.host.activity.concernAdapter.notifyDataSetChanged();
			// 关闭对话框
			listener.dialog.dismiss();
			// 提示
			Toast.makeText(listener.parent.host.activity, "取消关注成功",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(listener.parent.host.activity, success,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestRemoveConcern(params);
	}

	@Override
	protected void onPostExecute(String success) {
		handleResult(success);
	}

}
