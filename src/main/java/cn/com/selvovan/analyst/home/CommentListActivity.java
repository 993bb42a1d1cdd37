/*
 * Shows the comments of one news item in a list that supports pull-to-refresh and load-more. The
 * item's id comes from the newsID intent extra. A bottom bar switches between a tap-to-comment
 * hint and an input box. Refresh and load-more each start a task with this activity. parseComment
 * builds CommentData from JSON and keeps the oldest comment time in earliestDate. showReplyInput
 * decides whether the next comment targets the news or a single comment and opens the keyboard.
 * Back closes the input box before anything else. A result with request code 1 inserts "@nickname
 * " at the cursor.
 */
package cn.com.selvovan.analyst.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;
import cn.com.selvovan.analyst.home.model.CommentData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class CommentListActivity extends Activity implements XListViewListener {

	protected XListView listView;
	public CommentListAdapter adapter;
	ArrayList<CommentData> comments = new ArrayList<CommentData>();
	ArrayList<ArrayList<CommentData>> commentGroups = new ArrayList<ArrayList<CommentData>>();
	/**
	 * The oldest comment_time seen by parseComment across all calls. It is null until the first
	 * successful parse.
	 */
	Date earliestDate;

	String newsId;

	// 底部悬浮框部分：
	private RelativeLayout bottomHintLayout, bottomEditLayout;
	EditText commentEdit;
	PopupWindow popupWindow;
	
	final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final SimpleDateFormat dayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	int lastGroupIndex = -1;

	private final int replyTypeNews = 0;
	private final int replyTypeComment = 1;
	/**
	 * Starts as a reply to the news (0). showReplyInput sets it to 1 when the target is a single
	 * comment.
	 */
	int replyType = replyTypeNews;

	/**
	 * Set only for comment replies. Switching back to a news reply leaves the previous values in
	 * place.
	 */
	String replyCommentId, replyNickName;

	/**
	 * Raw screen coordinates of the last ACTION_UP. dispatchTouchEvent records them before any
	 * child view sees the event.
	 */
	float touchX, touchY;

	/**
	 * Only swaps which bar is visible. The keyboard and the text in commentEdit are left as they
	 * are.
	 */
	final void showHintLayout() {
		bottomEditLayout.setVisibility(View.GONE);
		bottomHintLayout.setVisibility(View.VISIBLE);
	}

	void showReplyInput(String commentId, String nickName) {
		// "commentNews" is the id meaning a reply to the news itself. A null commentId throws
		// NullPointerException here.
		if (commentId.equals("commentNews")) {
			replyType = replyTypeNews;
			commentEdit.setHint("写评论...");
		} else {
			replyType = replyTypeComment;
			replyCommentId = commentId;
			replyNickName = nickName;
			commentEdit.setHint("评论" + nickName + "...");
		}
		bottomHintLayout.setVisibility(View.GONE);
		bottomEditLayout.setVisibility(View.VISIBLE);
		// Focus is enabled and requested before showSoftInput, so the keyboard opens on this
		// field.
		commentEdit.setFocusable(true);
		commentEdit.setFocusableInTouchMode(true);
		commentEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) commentEdit
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(commentEdit, 0);
	}

	final int getPopupWidth() {
		return dpToPx(169);
	}

	final int getPopupHeight() {
		return dpToPx(60);
	}

	/**
	 * Rounds to the nearest pixel. At density 1.5, the popup width of 169 dp gives 169 * 1.5 + 0.5
	 * = 254.0, which becomes 254. The height of 60 dp gives 90.5, which truncates to 90.
	 */
	public int dpToPx(float value) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (value * scale + 0.5f);
	}

	/**
	 * Keys are read in order. A missing or mistyped key stops the rest and returns a partly filled
	 * CommentData instead of null. comment_time is parsed with the full pattern and replaces
	 * earliestDate only when it is older, so earliestDate holds the minimum across calls.
	 */
	CommentData parseComment(JSONObject commentJson) {
		CommentData uc = new CommentData();
		try {
			uc.comment = commentJson.getString("comment");
			uc.commentID = commentJson.getString("comment_id");
			uc.commentTime = commentJson.getString("comment_time");
			uc.level = commentJson.getInt("level");
			uc.thumbsUpCount = commentJson.getInt("thumbs_up_count");
			uc.newsID = commentJson.getString("news_id");
			uc.userID = commentJson.getString("user_id");
			uc.nickName = commentJson.getString("nick_name");
			uc.thumbsUpByMe = commentJson.getBoolean("thumbs_up_by_me");
			uc.attachURL = commentJson.getString("attach_url");
			Date date = fullDateFormat.parse(commentJson
					.getString("comment_time"));
			if (earliestDate == null)
				earliestDate = date;
			if (earliestDate.after(date))
				earliestDate = date;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uc;
	}

	/**
	 * Uses the same thresholds as the other lists. For example, 7200000 ms is at least one hour
	 * but less than one day, so it becomes 7200000 / 3600000 = 2 and shows as "2小时" in
	 * major_news_time. At a week or more, it returns the leading yyyy-MM-dd part of commentTime,
	 * or "" when that part does not parse.
	 */
	String formatTime(long time, String commentTime) {
		if (time < 1000 * 60) {
			return "刚刚";
		}

		if (time < 1000 * 60 * 60) {
			time /= 1000 * 60;
			String formatedString = time + "分钟";
			formatedString = String.format(
					getResources().getString(R.string.major_news_time),
					formatedString);
			return formatedString;
		} else if (time < 1000 * 60 * 60 * 24) {
			time /= 1000 * 60 * 60;
			String formatedString = time + "小时";
			formatedString = String.format(
					getResources().getString(R.string.major_news_time),
					formatedString);
			return formatedString;
		} else if (time < 1000 * 60 * 60 * 24 * 7) {
			time /= 1000 * 60 * 60 * 24;
			String formatedString = time + "天";
			formatedString = String.format(
					getResources().getString(R.string.major_news_time),
					formatedString);
			return formatedString;
		} else {
			try {
				Date date = dayDateFormat.parse(commentTime);
				String formatedString = dayDateFormat.format(date);
				return formatedString;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		// remember where the last touch was released
		if (e.getAction() == MotionEvent.ACTION_UP) {
			touchX = e.getRawX();
			touchY = e.getRawY();
		}
		// The event is always passed on, so recording the position never consumes a touch.
		return super.dispatchTouchEvent(e);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. With request code 1, the nickname extra becomes
		// "@nickname " followed by a space.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				String atString = "@" + data.getStringExtra("nickname") + " ";
				int at_position = commentEdit.getSelectionStart(); /* 记录光标位置的代码 */
				Editable editable = commentEdit.getEditableText();
				// A selection start of -1 (no cursor), or one at or past the end, appends.
				// Otherwise the text is inserted at the cursor. For example, "hi" with the cursor
				// at 1 becomes "h@name i".
				if (at_position < 0 || at_position >= editable.length()) {
					editable.append(atString);
				} else {
					editable.insert(at_position, atString); /* 光标所在位置插入文字 */
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		listView = (XListView) findViewById(R.id.listview);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(new NoOpScrollListener(this));
		// newsId is read before onRefresh, so it is already set when the refresh task starts.
		newsId = getIntent().getStringExtra("newsID");
		onRefresh();

		// These lookups must finish before showReplyInput, showHintLayout or onKeyDown runs, since
		// those methods use the fields directly.
		bottomHintLayout = (RelativeLayout) findViewById(R.id.detailBottomLayout_edit_hint);
		bottomEditLayout = (RelativeLayout) findViewById(R.id.detailBottomLayout_edit_comment);
		commentEdit = (EditText) findViewById(R.id.detail_editComment);
		
		((ImageButton) findViewById(R.id.backButton))
				.setOnClickListener(new CommentListBackClickListener(this));
	
		((ImageButton)findViewById(R.id.at_button)).setOnClickListener(new OpenAtListClickListener(this));

		listView.setOnItemClickListener(new CommentItemClickListener(this));

		((TextView) findViewById(R.id.detail_editHint))
				.setOnClickListener(new CommentListNewsCommentClickListener(this));
		// 发送新闻评论
		((Button) findViewById(R.id.deliver_button))
				.setOnClickListener(new CommentListSendCommentClickListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the input box is visible, Back only closes it and consumes the key. Otherwise
			// the default handling runs.
			if (bottomEditLayout.getVisibility() == View.VISIBLE) {
				showHintLayout();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoadMore() {
		// Each call starts a new task; nothing here prevents overlapping loads.
		new CommentLoadTask(this).execute();
	}

	@Override
	public void onRefresh() {
		new CommentListRefreshTask(this).execute();
	}
}
