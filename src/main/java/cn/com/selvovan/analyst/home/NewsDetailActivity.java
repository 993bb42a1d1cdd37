/*
 * Shows one news item with its comments and a comment-writing bar. onCreate inflates a header
 * (title, time, comment count, content, like box) into an XListView, reads the news id from the
 * "NewsID" extra, then starts NewsDetailLoadTask and the first comment load through onRefresh.
 * Pull-to-refresh and load-more each start a new task given this activity. The bottom bar switches
 * between a hint row and an edit row, and showCommentInput decides whether the next comment
 * targets the news or replies to a comment. Helpers parse comment JSON, track the oldest comment
 * time and turn ages into relative text.
 */
package cn.com.selvovan.analyst.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.NewsContentTouchListener;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;
import cn.com.selvovan.analyst.home.model.CommentData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class NewsDetailActivity extends Activity  implements XListViewListener{

	GlobalVariable app;
	
    private ImageButton backButton;//返回按钮
    private Button shareButton;//分享按钮
    Button collectButton;//收藏按钮
    TextView titleView;//标题
    TextView timeView;//新闻时间
    TextView commentCountView;//评论数
    private CheckBox likeCheckBox;
    TextView contentView;//新闻内容
    public XListView listView;
    public NewsCommentAdapter adapter;
    private RelativeLayout hintLayout;
    private RelativeLayout commentLayout;
    
   EditText commentEdit;
   private TextView editHintView;
    private CheckBox forwardToMyPageBox;
    
    String newsContent;
    PopupWindow popupWindow;
    public String newsId;
    int commentCount;
    boolean collected = false;
    
    /**
     * Screen coordinates of the last finger lift, captured in dispatchTouchEvent before any child
     * view sees the event.
     */
    float lastTouchRawX, lastTouchRawY;
    
    /**
     * Oldest comment_time that parseComment has seen; null until the first comment is parsed.
     */
    Date earliestCommentDate;
    boolean thumbsUpByMe;
    String collectId;
    
    ArrayList<CommentData> comments = new ArrayList<CommentData>();
    ArrayList<ArrayList<CommentData>> groupedComments = new ArrayList<ArrayList<CommentData>>();

    final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    /**
     * modeComment means the comment goes to the news; modeReply means it answers replyCommentId,
     * whose author is replyNickName.
     */
    private final int modeComment = 0;
    final int modeReply = 1;
    int replyMode = modeComment;
    String replyCommentId;
    String replyNickName;
    
    int lastGroupIndex = -1; 
    
    NewsImageGetter imageGetter;
    
    void showCommentInput(String id, String nickname)
    {
    	// The id "commentNews" selects a comment on the news itself; any other id is stored as the
    	// comment to reply to. The id must not be null, since equals is called on it.
    	if(id.equals("commentNews"))
    	{
    		replyMode = modeComment;
    		commentEdit.setHint("写评论...");
    	}
    	else
    	{
    		replyMode = modeReply;
    		replyCommentId = id;
    		replyNickName = nickname;
    		commentEdit.setHint("评论" + nickname + "...");
    	}

    	hintLayout.setVisibility(View.GONE);
    	commentLayout.setVisibility(View.VISIBLE);

    	// Focus is requested first because showSoftInput only raises the keyboard for the view
    	// that has focus.
    	commentEdit.setFocusable(true);
    	commentEdit.setFocusableInTouchMode(true);
    	commentEdit.requestFocus();

    	InputMethodManager manager = (InputMethodManager)commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    	manager.showSoftInput(commentEdit, 0); 
    }
    
    final void hideCommentInput()
    {
    	// Only swaps the two rows; the typed text and the reply target stay as they were.
    	commentLayout.setVisibility(View.GONE);
    	hintLayout.setVisibility(View.VISIBLE);
    }

    /**
     * At density 2.0, dpToPx(169) gives (int)(338 + 0.5) = 338 px.
     */
    final int getPopupWidth()
    {
    	// Fixed popup width in dp, converted for the screen density.
    	return dpToPx(169);
    }
    
    /**
     * At density 1.5, 60 dp gives (int)(90 + 0.5) = 90 px.
     */
    final int getPopupHeight()
    {
    	return dpToPx(60);
    }
    
    /**
     * Empties the comment lists for a reload; the reload clears earliestCommentDate itself before
     * it parses.
     */
    final void resetComments()
    {
    	comments.clear();
    	groupedComments.clear();
    	// Puts the footer back to its load-more label after the lists are emptied.
    	this.listView.setFootTextView("加载更多");
    }
    
    
    public int dpToPx(float dpValue) 
    {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 169 dp at
		// density 1.5 is 253.5, plus 0.5 is 254.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

    
    CommentData parseComment(JSONObject jsonObj)
    {
    	// Fields are filled in order; the first missing or mistyped key throws, the exception is
    	// printed, and the comment comes back with only the fields set before that key.
    	CommentData comment = new CommentData();
    	
    	try
    	{
    		comment.comment = jsonObj.getString("comment");
    		comment.commentID = jsonObj.getString("comment_id");
    		comment.commentTime = jsonObj.getString("comment_time");
    		comment.level = jsonObj.getInt("level");
    		comment.thumbsUpCount = jsonObj.getInt("thumbs_up_count");
    		comment.newsID = jsonObj.getString("news_id");
    		comment.userID = jsonObj.getString("user_id");
    		comment.nickName = jsonObj.getString("nick_name");
    		comment.attachURL =jsonObj.getString("attach_url");//附加url
    		comment.thumbsUpByMe = jsonObj.getBoolean("thumbs_up_by_me");
    		
    		// comment_time is parsed a second time as a full date-time, only to keep the oldest
    		// date.
    		Date date = dateTimeFormat.parse(jsonObj.getString("comment_time"));
    		// Keeps the minimum: the first date seeds it, and a later one replaces it only when
    		// older; a parse failure leaves it as it was.
    		if (earliestCommentDate == null) 
    			earliestCommentDate = date;
    		if (earliestCommentDate.after(date)) 
    			earliestCommentDate = date;
   		
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}

    	return comment;
    }

	/**
	 * interval is in milliseconds. Under 1 minute gives the fixed "刚刚" text; under an hour, a day
	 * or a week gives a whole count of minutes, hours or days, cut down by integer division. For
	 * example, 5,400,000 ms (90 minutes) falls in the hour branch and gives 1 hour. A negative
	 * interval also lands in the first branch.
	 */
	String formatTime(long interval, String commentTime) {
		String time = "";
		if (interval < 60 * 1000) {
			time = "刚刚";
		} else if (interval < 60 * 60 * 1000) {
			time = interval / 60 / 1000 + "分钟";
			// The count text is the format argument of the major_news_time string resource; the
			// hour and day branches do the same.
			time = String.format(getResources().getString(R.string.major_news_time), time);
		} else if (interval < 24 * 60 * 60 * 1000) {
			time = interval / 60 / 60 / 1000 + "小时";
			time = String.format(getResources().getString(R.string.major_news_time), time);
		} else if (interval < 7 * 24 * 60 * 60 * 1000) {
			time = interval / 24 / 60 / 60 / 1000 + "天";
			time = String.format(getResources().getString(R.string.major_news_time), time);
		} else {
			// Past a week the date-only pattern reads just the leading yyyy-MM-dd part of
			// commentTime, so the time of day is dropped; if that part does not parse, the empty
			// string is returned.
			try {
				Date publishDate = dateFormat.parse(commentTime);
				time = dateFormat.format(publishDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return time;
	}

    
    boolean isForwardToMyPage() {
    	return forwardToMyPageBox.isChecked();
    }
    
    /**
     * Only a full lift (ACTION_UP) is recorded; every event is still passed on unchanged.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	if(ev.getAction() == MotionEvent.ACTION_UP) {
    		lastTouchRawX = ev.getRawX();
    		lastTouchRawY = ev.getRawY();
    	}
    	return super.dispatchTouchEvent(ev);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {

		case 1:
			if (resultCode == Activity.RESULT_OK) {
				String string = "@" + intent.getStringExtra("nickname") + " ";
				int selectionStart = commentEdit.getSelectionStart();
				Editable editable = commentEdit.getEditableText();
				// A cursor inside the text gets the mention inserted there, e.g. cursor 0 in "hi"
				// gives "@name hi"; a cursor at the end, or no selection (-1), appends instead.
				if (selectionStart >= 0 && selectionStart < editable.length()) {
					editable.insert(selectionStart, string);
				} else {
					editable.append(string);
				}
			}
			break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        
        backButton = (ImageButton)findViewById(R.id.backButton);
        shareButton =(Button)findViewById(R.id.detail_shareButton);
        collectButton =(Button)findViewById(R.id.detail_collectButton);
        listView = (XListView) findViewById(R.id.listview);
        listView.setXListViewListener(this);
        // 能够刷新
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(new NewsDetailScrollListener(this));
        
        
        app = (GlobalVariable)getApplicationContext();
        
        // 添加一个顶部视图
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.headview_news_detail, null);
    	
        commentCountView = (TextView) headerView
				.findViewById(R.id.detail_newsCommentCount);
        timeView = (TextView) headerView
        		.findViewById(R.id.detail_time);
        titleView = (TextView) headerView
        		.findViewById(R.id.detail_newsTitle);
        contentView = (TextView) headerView
				.findViewById(R.id.detail_newsContent);
                
        
        contentView.setOnTouchListener(new NewsContentTouchListener());
        
        likeCheckBox = (CheckBox) headerView.findViewById(R.id.like_checkBox); 
 
        
        // The header is added before any adapter is set here; older Android versions reject a
        // header added after setAdapter.
        listView.addHeaderView(headerView);

        Intent intent = getIntent();
        // newsId has to be read before the two load tasks below start, since they are given this
        // activity.
        newsId= intent.getStringExtra("NewsID");
        
       new NewsDetailLoadTask(this).execute();
       onRefresh();
       
        listView.setOnItemClickListener(new NewsCommentItemClickListener(this));
        hintLayout = (RelativeLayout)findViewById(R.id.detailBottomLayout_edit_hint);
        commentLayout = (RelativeLayout)findViewById(R.id.detailBottomLayout_edit_comment);
   
        commentEdit = (EditText) findViewById(R.id.detail_editComment);
     
        editHintView = (TextView) findViewById(R.id.detail_editHint);
        
        editHintView.setOnClickListener(new CommentNewsClickListener(this));
        
        forwardToMyPageBox = (CheckBox)findViewById(R.id.cb_forward_my_page);
        
        backButton.setOnClickListener(new FinishClickListener(this));
        ImageButton atButton = (ImageButton)findViewById(R.id.at_button);
        atButton.setOnClickListener(new AtListClickListener(this));

        
        collectButton.setOnClickListener(new CollectClickListener(this) );

        commentCountView.setOnClickListener(new ScrollToCommentsClickListener(this));

		Button sendCommentBtnButton = (Button) findViewById(R.id.deliver_button);
		sendCommentBtnButton.setOnClickListener(new SendCommentClickListener(this));

    }
	
	
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 	
		 	if( keyCode == KeyEvent.KEYCODE_BACK )
		 	{
		 		// An open comment box takes the first back press: it is closed and the event
		 		// consumed, so the activity stays open.
		 		if(commentLayout.getVisibility() == View.VISIBLE) {
			    	hideCommentInput();
			        return true;
			    }
        
		 		// Unless the news is collected, the caller gets RESULT_OK with this news id.
		 		if(collected==false)
		 		{
		 			Intent retIntent = new Intent();
		 			retIntent.putExtra("newsID", newsId);

		 			setResult(RESULT_OK, retIntent);
		 		}
        
		 	}
		 	
		 	// Falls through to the default handling, which for back finishes the activity after
		 	// any result set above.
		 	return super.onKeyDown(keyCode, event);
		 }
		
	
	 @Override
	    public void onRefresh() {
	        // Each refresh starts a new task; calls are not merged, so two quick refreshes run two
	        // loads.
	        new NewsCommentLoadTask(this).execute((Void) null);
	    }
	    
	    @Override
	    public void onLoadMore() {
	    	new NewsCommentMoreLoadTask(this).execute();
	    }

}
