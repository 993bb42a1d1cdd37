package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.home.model.CommentData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论数据加载异步任务
 */
class NewsCommentLoadTask extends AsyncTask<Void, Integer, Boolean> {

	final NewsDetailActivity activity;
	private final ArrayList<CommentData> rows = new ArrayList<CommentData>();
	private final ArrayList<ArrayList<CommentData>> groups = new ArrayList<ArrayList<CommentData>>();

	NewsCommentLoadTask(NewsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		java.net.HttpURLConnection httpConnection = null;
		InputStreamReader inputStream = null;
		try {
			GlobalVariable globalVariable = (GlobalVariable) activity.getApplicationContext();
			// 生成请求token
			String tokenKey = ApiUtils.makeToken(globalVariable.getTokenKey(), "News", "getNewsCommentList");
			String userID = globalVariable.getUserID();
			// 获取评论
			String getURL = ApiUtils.getBaseUrl() + "?m=News&act=getNewsCommentList";
			// The token value is only in the query string, which is why the log line below masks
			// it before printing.
			getURL += "&token=" + tokenKey + "&newsid=" + activity.newsId  + "&userid=" + userID;
			URL url = new URL(getURL);
			Log.d("getURL", url.toString().replace("token=" + tokenKey, "token=***"));
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(5000);
			httpConnection.setReadTimeout(5000);
			inputStream = new InputStreamReader(httpConnection.getInputStream());
            BufferedReader reader = new BufferedReader(inputStream);
            StringBuffer strBuff = new StringBuffer();
            String temp;
            while((temp = reader.readLine()) != null){
            	strBuff.append(temp);
            }
            String result = strBuff.toString();
            JSONObject json = new JSONObject(result);
            // On a false "success" the comment list and adapter stay untouched, so the previous
            // list stays on screen.
            if (json.getBoolean("success")) {
				JSONArray array = new JSONArray(ApiUtils.decodeData(json.getString("data")));
				int size = array.length();
				// Clearing the paging cursor and resetting lastGroupIndex to -1 before the loop
				// makes a reload rebuild the groups rather than append to the old ones; the rows
				// replace the shown ones in onPostExecute, on the UI thread.
				activity.earliestCommentDate = null;
				activity.lastGroupIndex = -1;

				// Replies are assumed to follow their level-0 parent in the array. A reply that
				// arrives before any level-0 comment is dropped because lastGroupIndex is still
				// -1.
				for (int i = 0; i < size; i++) {
					JSONObject object = (JSONObject) array.get(i);
					CommentData comment = activity.parseComment(object);
					// rows and groups grow together, so index i of one always matches index i of the
					// other.
					if (comment.level == 0) {
						// 新建一级评论
						rows.add(comment);
						ArrayList<CommentData> tmpList = new ArrayList<CommentData>();
						groups.add(tmpList);
						activity.lastGroupIndex++;
					} else if (activity.lastGroupIndex >= 0) {
						// 子评论
						groups.get(activity.lastGroupIndex).add(comment);
					}
				}
				// The adapter is built here on the background thread but only attached to the list
				// in onPostExecute.
				activity.adapter = new NewsCommentAdapter(activity, activity.comments, activity);
                // 加载成功
                return true;
            } else {
            	return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (httpConnection != null) httpConnection.disconnect();
            if (inputStream != null) {
                try {
                	inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
	}

	/**
	 * The refresh indicator is stopped whether loading succeeded or failed.
	 */
	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		Log.d("boolean", success + "");
		// 展示评论
		if (success) {
			activity.resetComments();
			activity.comments.addAll(rows);
			activity.groupedComments.addAll(groups);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
		}
		// -- 关闭进度条
        activity.listView.stopRefresh();
	}


}
