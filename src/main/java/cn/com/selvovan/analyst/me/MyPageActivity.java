/*
 * Shows a user's profile page: a header with background, avatar, level, introduction and nickname,
 * then a pull-to-refresh, load-more list of that user's posts. onCreate decides whether the page
 * is the signed-in user's own, binds the views and calls onRefresh, which starts LoadMyPageTask.
 * onLoadMore starts LoadOlderPagesTask. The same onClick handler receives every tap inside list
 * rows, with the row position, and opens detail screens, stores a repost target or sends a like.
 * onActivityResult sends picked video or audio on to the matching composer screen.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.MessageDetailActivity;
import cn.com.selvovan.analyst.discovery.ReportDetailActivity;
import cn.com.selvovan.analyst.discovery.adapter.PositionClickListener;
import cn.com.selvovan.analyst.discovery.api.DiscoveryApi;
import cn.com.selvovan.analyst.discovery.model.BaseRequest;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessage;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;
import cn.com.selvovan.analyst.me.model.PageInfoData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyPageActivity extends Activity implements PositionClickListener, XListViewListener {

    protected XListView listView;
    protected RelativeLayout hintLayout;
    protected RelativeLayout commentLayout;
    protected EditText commentEdit;
    protected Button sendButton;
    protected CheckBox forwardCheck;
    protected View inputPanel;
    protected DiscoveryApi discoveryApi = new DiscoveryApi();
    /**
     * Rows shown by the list; it is public and is filled from outside this class.
     */
    public ArrayList<PageInfoData> pageList = new ArrayList<>();

    /**
     * Row lookups in onClick go through this adapter's getPageInfo(position), so it must be set
     * before any row can be tapped.
     */
    public MyPageAdapter adapter;
    ImageView backgroundImage;
    ImageView headImage;
    String headImageUrl = "";
    String backgroundUrl = "";
    boolean loaded = false;
    Date date;

    /**
     * Starts from the "isMypage" extra and is also forced to true in onCreate when the requested
     * user id equals the signed-in user's id; it hides or shows the follow, message and upload
     * controls.
     */
    private boolean isMyPage;
    final SimpleDateFormat fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat shortTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    String userId;
    String nickName;
    String introduction;
    boolean concerned;
    String userLevel;
    /**
     * Message id of the row whose repost control was tapped last; it is set just before the input
     * panel is shown.
     */
    private String repostMessageId;

    /**
     * Puts the highlighted thumbs-up icon on the left of the text and colours the text yellow.
     * setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set to the
     * minimum size first; without that the icon would not appear.
     */
    public static void highlightLikeButton(Context context, TextView likeText) {
        Drawable highlightDrawable = context.getResources().getDrawable(R.drawable.icon_good_h);
        highlightDrawable.setBounds(0, 0, highlightDrawable.getMinimumWidth(), highlightDrawable.getMinimumHeight());
        likeText.setCompoundDrawables(highlightDrawable, null, null, null);
        likeText.setTextColor(context.getResources().getColor(R.color.yellow));
    }

    final void clearHeader() {

    }

    /**
     * Builds the list header from the fields filled in before the call: userLevel, introduction,
     * backgroundUrl, headImageUrl, nickName and concerned. The background is sized to the screen
     * width at about 16:9.
     */
    final View createHeaderView() {

        LayoutInflater inflater = getLayoutInflater();
        View headView = inflater.inflate(R.layout.lvitem_mypage_head, null);

        backgroundImage = (ImageView) headView.findViewById(R.id.my_page_background);
        headImage = (ImageView) headView.findViewById(R.id.img_head);
        TextView levelView = (TextView) headView.findViewById(R.id.user_level);
        levelView.setText("L" + userLevel);
        TextView introductionTv = (TextView) headView.findViewById(R.id.introduction_tv);
        introductionTv.setText(introduction);

        GlobalVariable accounter = (GlobalVariable) this.getApplicationContext();
        accounter.getTokenKey();

        ApiUtils.displayBackgroundImage(backgroundUrl, backgroundImage);

        WindowManager wm = this.getWindowManager();
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        // 基准页面宽度
        int baseWidth = point.x;
        ViewGroup.LayoutParams lp = backgroundImage.getLayoutParams();
        lp.width = baseWidth;
        // Integer division happens before the multiply. For a 1080 px wide screen this gives 1080
        // / 16 = 67, then 67 * 9 = 603, plus 1 = 604 px.
        lp.height = baseWidth / 16 * 9 + 1;
        backgroundImage.setLayoutParams(lp);

        ApiUtils.loadImage(headImageUrl, headImage);

        TextView nameTv = (TextView) headView.findViewById(R.id.nickname);
        nameTv.setText(nickName);
        nameTv.setTypeface(Typeface.DEFAULT_BOLD);

        TextView concernTv = (TextView) headView.findViewById(R.id.btn_concern);
        TextView privateLetterTv = (TextView) headView.findViewById(R.id.btn_private_letter);
        // On one's own page the follow and private-letter buttons are removed from the layout. On
        // another user's page both get click listeners, and the follow button reads 已关注 when
        // concerned is true.
        if (isMyPage) {
            concernTv.setVisibility(View.GONE);
            privateLetterTv.setVisibility(View.GONE);

        } else {
            if (this.concerned) {
                concernTv.setText("已关注");
            }
            concernTv.setOnClickListener(new ConcernButtonListener(this, accounter, concernTv));

            privateLetterTv.setOnClickListener(new PrivateLetterClickListener(this));
        }

        return headView;
    }


    /**
     * Switches the bottom bar from the hint row to the editable comment row, makes the field
     * focusable so requestFocus can succeed, and then asks the input method to show the keyboard
     * for it.
     */
    protected void showCommentInput() {
        this.hintLayout.setVisibility(View.GONE);
        this.commentLayout.setVisibility(View.VISIBLE);

        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();

        // The input method service is looked up through the edit field's own context.
        InputMethodManager m = (InputMethodManager) commentEdit.getContext().getSystemService(
                INPUT_METHOD_SERVICE);
        m.showSoftInput(commentEdit, 0);
    }

    /**
     * Makes the input panel visible. onCreate hides it at start, and a repost tap shows it.
     */
    protected void showInputPanel() {
        this.inputPanel.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results returned with RESULT_OK are handled, so a cancelled pick does nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The returned intent keeps its data and extras and is only given a new target class.
            // Request code 1 opens SetMessageVideoActivity and code 2 opens
            // SetMessageAudioActivity.
            case 1:
                // 上传视频
                data.setClass(this, SetMessageVideoActivity.class);
                this.startActivity(data);
                break;

            case 2:
                // 上传音频
                data.setClass(this, SetMessageAudioActivity.class);
                this.startActivity(data);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(int position, View v) {
        int viewId = v.getId();
        Intent intent = null;
        // The tapped row's data; every case below reads or updates this same object.
        PageInfoData option = adapter.getPageInfo(position);
        switch (viewId) {

            // Works only when the row has a forward_id. A forward_type of 研报 opens the report
            // screen with forward_id as the report id; any other type opens the message screen
            // with forward_id as the message id.
            case R.id.forward_layout:
                if (!TextUtils.isEmpty(option.forward_id)) {
                    if ("研报".equals(option.forward_type)) {
                        intent = new Intent(this, ReportDetailActivity.class);
                        DiscoverMessageNews news = new DiscoverMessageNews();
                        news.setReport_id(option.forward_id);
                        intent.putExtra("data", news);
                    } else {
                        //获取观点详情
                        intent = new Intent(this, MessageDetailActivity.class);
                        DiscoverMessage messageData = new DiscoverMessage();
                        messageData.setMessage_id(option.forward_id);
                        intent.putExtra("data", messageData);
                    }
                    MyPageActivity.this.startActivity(intent);
                }
                break;
            // The type check again uses forward_type. A report opens with forward_id, but a
            // message opens with the row's own message_id.
            case R.id.discover_msg_item_comment_ll:
                PageInfoData data = adapter.getPageInfo(position);
                if ("研报".equals(data.forward_type)) {
                    intent = new Intent(this, ReportDetailActivity.class);
                    DiscoverMessageNews news = new DiscoverMessageNews();
                    news.setReport_id(data.forward_id);
                    intent.putExtra("data", news);
                } else {
                    //获取观点详情
                    intent = new Intent(this, MessageDetailActivity.class);
                    DiscoverMessage messageData = new DiscoverMessage();
                    messageData.setMessage_id(data.message_id);
                    intent.putExtra("data", messageData);
                }
                MyPageActivity.this.startActivity(intent);
                break;
            // Both repost controls only record the row's message id and reveal the input panel;
            // nothing is sent here.
            case R.id.discover_msg_item_repost_ll:
            case R.id.discover_item2_repost_ll:
                repostMessageId = option.message_id;
                showInputPanel();
                break;

            // Does nothing if the row is already liked. Otherwise the screen and the model are
            // updated before the request is sent: a count text of "12" becomes "13",
            // thumbs_up_by_me becomes "true", and setMessageThumbsUp is called with the row's
            // user_id and message_id.
            case R.id.discover_msg_item_zan_ll: {
                if (option.thumbs_up_by_me.equals("true")) {
                    break;
                }
                TextView tv = (TextView) v.findViewById(R.id.discover_msg_item_zan_tv);
                highlightLikeButton(this, tv);
                // The count text has to parse as an integer; surrounding whitespace is trimmed
                // first.
                int zanCount = Integer.valueOf(tv.getText().toString().trim());
                tv.setText(zanCount + 1 + "");
                option.thumbs_up_count = zanCount + 1 + "";
                option.thumbs_up_by_me = "true";
                GlobalVariable application = (GlobalVariable) this.getApplicationContext();
                discoveryApi.setMessageThumbsUp(BaseRequest.createZanMsgRequestData(application, option.user_id), option.message_id, new LikeCallback(this));
                break;
            }

            // The title, body and comment areas of the second row layout open a report only when
            // category is 研报. The row's message_id is passed as the report id, along with this
            // page's nickName.
            case R.id.discover_item2_tit:
            case R.id.discover_item2_content:
            case R.id.discover_item2_comment_ll:
                //获取研报详情
                if (option.category.equals("研报")) {
                    DiscoverMessageNews news = new DiscoverMessageNews();
                    news.setReport_id(option.message_id);
                    news.setUser_nick_name(nickName);
                    intent = new Intent(this, ReportDetailActivity.class);
                    intent.putExtra("data", news);
                    this.startActivity(intent);
                }
                break;
            // Does the same optimistic increment as the message like above, but for the second row
            // layout's count view, and sends the request through setReportThumbsUp.
            case R.id.discover_item2_zan_ll:
                if (option.thumbs_up_by_me.equals("true")) {
                    break;
                }
                TextView tv = (TextView) v.findViewById(R.id.discover_item2_zan_tv);
                highlightLikeButton(this, tv);
                int zanCount = Integer.valueOf(tv.getText().toString().trim());
                tv.setText(zanCount + 1 + "");
                option.thumbs_up_count = zanCount + 1 + "";
                option.thumbs_up_by_me = "true";
                GlobalVariable accounter = (GlobalVariable) this.getApplicationContext();
                discoveryApi.setReportThumbsUp(BaseRequest.createZanMsgRequestData(accounter, option.user_id), option.message_id, new LikeCallback(this));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The input panel is hidden at start. The comment row is switched to edit mode now, so
        // showing the panel later needs no further setup. The forward checkbox is forced on and
        // disabled, so it cannot be changed.
        setContentView(R.layout.activity_my_page);

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        this.inputPanel = this.findViewById(R.id.input_panel);
        inputPanel.setVisibility(View.GONE);
        hintLayout = (RelativeLayout) findViewById(R.id.detailBottomLayout_edit_hint);
        commentLayout = (RelativeLayout) findViewById(R.id.detailBottomLayout_edit_comment);
        commentEdit = (EditText) findViewById(R.id.detail_editComment);
        sendButton = (Button) findViewById(R.id.deliver_button);
        forwardCheck = (CheckBox) findViewById(R.id.cb_forward_my_page);
        forwardCheck.setChecked(true);
        forwardCheck.setEnabled(false);

        sendButton.setOnClickListener(new MyPageRefreshListener(this));
        showCommentInput();
        backButton.setOnClickListener(new MyPageBackListener(this));

        Intent intent = this.getIntent();
        // With no extra the page is treated as the signed-in user's own.
        isMyPage = intent.getBooleanExtra("isMypage", true);
        GlobalVariable accounter = (GlobalVariable) this.getApplicationContext();
        if (isMyPage) {

            // On one's own page the id and nickname come from the application object; for another
            // user only the id comes from the intent and nickName is left empty.
            userId = accounter.getUserID();
            nickName = accounter.getNickName();
        } else {
            userId = intent.getStringExtra("userID");
            String myUserId = accounter.getUserID();
            // Opening one's own id through another user's path is treated as one's own page, which
            // hides the follow and message buttons in createHeaderView.
            if (userId != null && userId.equals(myUserId)) {
                isMyPage = true;
            }
            nickName = "";

        }

        // The list listener is attached before onRefresh, and userId and isMyPage are already
        // settled when the first load task starts.
        listView = (XListView) findViewById(R.id.listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(new MyPageScrollListener(this));

        onRefresh();

        ImageButton uploadButton = (ImageButton) findViewById(R.id.my_page_camera);

        // Upload (tap) and profile message editing (long press) are offered only on one's own
        // page; INVISIBLE (of the button's frame, with its word) keeps its space in the layout.
        if (isMyPage) {
            uploadButton.setOnClickListener(new MyPageUploadListener(this));
            uploadButton.setLongClickable(true);
            uploadButton.setOnLongClickListener(new OpenUserMessageListener(this));
        } else {
            ((View) uploadButton.getParent()).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onLoadMore() {
        // Each pull-up starts a new task instance, because an AsyncTask-style task can run only
        // once.
        LoadOlderPagesTask task = new LoadOlderPagesTask(this);
        task.execute();
    }

    @Override
    public void onRefresh() {
        // Called both at startup and on pull-down; each call starts a fresh LoadMyPageTask.
        LoadMyPageTask task = new LoadMyPageTask(this);
        task.execute();
    }
}
