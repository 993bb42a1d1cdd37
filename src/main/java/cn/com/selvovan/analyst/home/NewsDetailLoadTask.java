/*
 * Loads one article for NewsDetailActivity and fills its screen. doInBackground signs a
 * getNewsById request with the stored token key, the activity's newsId and the user id. It copies
 * the article into detail and the like, collect and collect-id state into the activity, returning
 * "true", the server's msg, or 网络不可用. onPostExecute fills the views only for "true"; any other
 * result leaves the screen unfilled and shows nothing. It also wires the like checkbox to a
 * NewsThumbsUpClickListener that receives this task.
 */
package cn.com.selvovan.analyst.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;

import org.json.JSONObject;

/**
 * 新闻详细加载异步线程
 */
class NewsDetailLoadTask extends AsyncTask<Void, Void, String> {

	/**
	 * The activity supplies the news id, the user id, the date format and every view this task
	 * writes.
	 */
	final NewsDetailActivity activity;
	// 新闻详细数据
	NewsItem detail = new NewsItem();

	NewsDetailLoadTask(NewsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		java.net.HttpURLConnection httpConnection = null;
        InputStreamReader inputStream = null;
        try {
        	SharedPreferences preferences = activity.getSharedPreferences("AnalystUser", Context.MODE_PRIVATE);
            // The token key is read from the AnalystUser preferences, and the variable is then
            // replaced by the token made from it.
            String tokenKey = preferences.getString("tokenKey", "");
            tokenKey = ApiUtils.makeToken(tokenKey, "News", "getNewsById");
            String userID = activity.app.getUserID();
            URL url = new URL(ApiUtils.getBaseUrl() + "?m=News&act=getNewsById&newsid=" + activity.newsId + "&token=" + tokenKey + "&userid=" + userID);
            Log.d("getNewsById", url.toString().replace("token=" + tokenKey, "token=***"));
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setConnectTimeout(5 * 1000);
            // Both limits are 5000 ms; a timeout ends up in the catch and returns 网络不可用.
            httpConnection.setReadTimeout(5 * 1000);
            inputStream = new InputStreamReader(httpConnection.getInputStream());
            BufferedReader reader = new BufferedReader(inputStream);
            StringBuffer strBuff = new StringBuffer();
            String temp;
            while((temp = reader.readLine()) != null){
            	strBuff.append(temp);
            }
            String result = strBuff.toString();
            JSONObject json = new JSONObject(result);
            // success is read as a string and compared with "true", the same value onPostExecute
            // checks for.
            String success = json.getString("success");
            if (success.equals("true")) {
            	detail.setTitle(json.getString("title"));
            	detail.setPublishTime(json.getString("publish_time"));
            	detail.setCommentCount(json.getString("comment_count"));
            	detail.setContent(json.getString("content"));
            	detail.setNewsId(json.getString("news_id"));
            	// 获取点赞数及点赞状态
    	        detail.thumbsUpCount = json.getString("thumbs_up_count");
    	        // thumbsUpByMe and collected carry the liked and collected flags to
    	        // onPostExecute.
    	        activity.thumbsUpByMe = json.getBoolean("thumbs_up_by_me");
    	        // 获取是否收藏的状态
    	        activity.collected = json.getBoolean("collected_by_me");
    	        // The collect id goes where CollectTask keeps it, for CancelCollectTask.
    	        activity.collectId = json.getString("collect_id");
    	        return success;
            } else {
                // On failure none of the activity's flags are written, and the msg returned here
                // is not displayed by onPostExecute.
                return json.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "网络不可用";
        } finally {
            try {
                if (httpConnection != null) httpConnection.disconnect();
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result.equals("true")) {
			// 新闻标题
			activity.titleView.setText(detail.getTitle());
			// 发布时间
			try {
				if (detail.getPublishTime() != null) {
					// The publish time is parsed and re-formatted with the same dateTimeFormat; a
					// null time or a ParseException leaves timeView as it was.
					activity.timeView.setText(activity.dateTimeFormat.format(activity.dateTimeFormat.parse(detail.getPublishTime())));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// 评论数
			activity.commentCountView.setText(detail.getCommentCount() + "评论");
			// commentCount takes the int from getCommentCount, so "12" gives 12 and an empty or
			// non-numeric value gives 0, matching the 0评论 shown above.
			activity.commentCount = detail.getCommentCount();
			// 新闻详细内容
            activity.newsContent = detail.getContent();
            // --内容中的图片获取器
            activity.imageGetter =  new NewsImageGetter(activity);
            // The content is rendered as HTML, with images fetched through the NewsImageGetter
            // created just above; LinkMovementMethod makes its links tappable.
            activity.contentView.setText(Html.fromHtml(activity.newsContent, activity.imageGetter, null));
            activity.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // 列表中是否已经收藏
            if (activity.collected) {
                // Only the collected case changes the button text, to two lines; otherwise it
                // keeps its layout text.
                activity.collectButton.setText("取消\n收藏");
            }
            // 初始化点赞控件
    		TextView likeTv = (TextView) activity.findViewById(R.id.like_tv);
    		likeTv.setText(detail.thumbsUpCount);
    		CheckBox likeBox = (CheckBox) activity.findViewById(R.id.like_checkBox);
    		likeBox.setOnClickListener(new NewsThumbsUpClickListener(this, likeBox, likeTv));
    		// An article the user already liked starts checked and disabled, so the box cannot be
    		// clicked again.
    		if (activity.thumbsUpByMe) {
    			likeBox.setChecked(true);
    			likeBox.setEnabled(false);
    			// Opaque red, the same colour NewsThumbsUpTask uses after a successful like.
    			likeTv.setTextColor(Color.argb(255, 255, 58, 61));
    		}
		}
	}
}
