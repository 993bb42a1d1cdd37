/*
 * Shows one research report above its comment thread. A header view holds the title, author, date,
 * comment count, report number, forecast line and an HTML body in an X5 WebView, and it sits on
 * top of a pull-to-refresh comment list. initView builds that header and fills it from the
 * intent's dataItem when it has a title; onRefresh then requests the full report and the first
 * comment page. doGetData, doOnRefresh and doOnLoadMore turn those JSON replies into view state,
 * and lastDate carries the paging cursor from each non-empty comment page to onLoadMore. doSubmit
 * posts a comment through one of four endpoints chosen by isMsg and isReportCm.
 */
package cn.com.selvovan.analyst.discovery;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.NewsContentTouchListener;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.adapter.CommentAdapter;
import cn.com.selvovan.analyst.discovery.api.BaseApi;
import cn.com.selvovan.analyst.discovery.api.GsonUtil;
import cn.com.selvovan.analyst.discovery.model.BaseRequest;
import cn.com.selvovan.analyst.discovery.model.CommentData;
import cn.com.selvovan.analyst.discovery.model.CommentDataList;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.discovery.model.Report;
import cn.com.selvovan.analyst.discovery.view.XListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.WebView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class ReportDetailActivity extends
        BaseActivity<DiscoverMessageNews> {
	/**
	 * Found inside the inflated header rather than the activity layout; it renders the
	 * percent-encoded report HTML and exposes the "imagelistner" bridge.
	 */
	protected WebView webView;
	private View headerView;
	GlobalVariable appState;
    private CircleImageView userAvatar;

    /**
     * Report HTML after server-relative image paths have been rewritten; empty when the server
     * sent no content.
     */
    private String reportContent;

	/**
	 * Set from the server's report in doGetData, together with collected.
	 */
	String collectId;
	Button collectBtn ;
	private Button shareBtn;
	/**
	 * True only when the server's collected_by_me parses as "true", ignoring case; null or any
	 * other value gives false.
	 */
	boolean collected;
    private TextView mainFutureTv;

    private View imageLayout;

    // 设置趋势
    private String trendLabel(String trendCode) {
        String trendLabel = "";
        if (trendCode != null) {
            switch (trendCode) {
                case "1":
                    trendLabel = "上涨";
                    break;
                case "0":
                    trendLabel = "平";
                    break;
                case "-1":
                    trendLabel = "下跌";
                    break;
            }
        }
        return trendLabel;
    }

    /**
     * Runs a javascript: URL in the page that walks every img element and sets its onclick to call
     * openImage on the object registered under "imagelistner" in doGetData. Only images present
     * when the script runs get a handler.
     */
    final void injectImageClickHandler() {
        String js = "javascript:(function(){";
        js += "var objs = document.getElementsByTagName(\"img\"); ";
        js += "for(var i=0;i<objs.length;i++)  ";
        js += "{alert(objs[i].src);";
        js += "    objs[i].onclick=function()  ";
        js += "    {";
        js += "       alert(this.src);";
        js += "   imagelistner.openImage(this.src);";
        js += "      }  ";
        js += "}})()";
        webView.loadUrl(js);
    }

    /**
     * Percent-encodes the whole HTML string so it can go through loadData with a null encoding,
     * which takes the data as percent-encoded. For example "a b#" becomes "a%20b%23".
     */
    public String urlEncode(String str) {
        char[] c = new char[1];
        StringBuilder urlBuilder = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            // ASCII letters, digits and the four characters ".-*_" pass through unchanged;
            // everything else, tags and quotes included, is escaped.
            if (('a' <= charAt && charAt <= 'z')
                    || ('A' <= charAt && charAt <= 'Z')
                    || ('0' <= charAt && charAt <= '9')
                    || ".-*_".indexOf(charAt) > -1) {
                urlBuilder.append(charAt);
            } else {
                c[0] = charAt;
                // A non-ASCII character is turned into bytes with the platform default charset
                // (UTF-8 on Android), and each byte becomes %XY. For example "é" yields bytes C3
                // A9, giving "%C3%A9".
                for (byte b : new String(c).getBytes()) {
                    urlBuilder.append('%');
                    urlBuilder.append("0123456789ABCDEF"
                            .charAt((b & 0xF0) >> 4));
                    urlBuilder.append("0123456789ABCDEF"
                            .charAt((b & 0xF) >> 0));
                }
            }
        }
        return urlBuilder.toString();
    }

    /**
     * Uses commentListView and adapter, so it must run after initView has created them. The
     * EmptyClickListener put on the comment count here is replaced by ScrollToCommentClickListener
     * once doGetData succeeds.
     */
    protected void bindListeners() {
		commentListView
				.setOnItemClickListener(new ReportItemClickListener(
						this));
		adapter.setListener(new ReportItemActionListener(
				this));
        mCommCountTv.setOnClickListener(new EmptyClickListener(this));
        findViewById(R.id.resizeTextBtn).setOnClickListener(
                    new TextSizeClickListener(this)
        );
	}

	@Override
    protected void doGetData(String json) {
        // A null parse result means the reply could not be read, and only the "request to server
        // failed" toast is shown.
        Report newsObj = GsonUtil.fromJson(json, Report.class);
        if (newsObj == null) {
            Toast.makeText(this, "请求服务器失败", Toast.LENGTH_SHORT).show();
        } else {
            mTitTv.setText(newsObj.getTitle());
            mAuthorTv.setText(newsObj.getUser_nick_name());
            mDateTv.setText(newsObj.getOnViewPublish_date());
            String commentCount;
            // Null or empty comment_count shows as "0", so "" gives "0评论" and "12" gives "12评论".
            if (newsObj.getComment_count() != null) {
                commentCount = newsObj.getComment_count().equals("") ? "0" : newsObj.getComment_count();
            } else {
                commentCount = "0";
            }
            mCommCountTv.setText(commentCount+"评论");
            mCommCountTv.setOnClickListener(new ScrollToCommentClickListener(this));

            mReportNoTv.setText(newsObj.getReport_no() + newsObj.getReport_type() + "\t" + newsObj.getFutures_type());


            ApiUtils.loadImage(newsObj.getUser_attach_url(), userAvatar);
            userAvatar.setOnClickListener(new OpenUserPageClickListener(this, newsObj));

            final TextView tv_like = (TextView) findViewById(R.id.like_tv);
            tv_like.setText(newsObj.getThumbs_up_count());
            findViewById(R.id.rewardButton).setOnClickListener(new RewardClickListener(this, newsObj));


            final CheckBox checkBox = (CheckBox) findViewById(R.id.like_checkBox);
            checkBox.setOnClickListener(new LikeClickListener(this, newsObj, checkBox, tv_like));
            // The flag is compared as the exact string "true". The box is then checked and
            // disabled so the user cannot like the report twice, and the count is recoloured.
            if (newsObj.getThumbs_up_by_me()!=null && newsObj.getThumbs_up_by_me().equals("true")) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                tv_like.setTextColor(Color.argb(255,255,58,61));
            }
            findViewById(R.id.cb_linear).setVisibility(View.VISIBLE);

            if (newsObj.getReport_content() != null){
                // Every "/Analyst/" path in the HTML is rewritten against BaseApi.imageUrl, so
                // src="/Analyst/a.png" becomes imageUrl + "/a.png" and images load from the image
                // server.
                reportContent = newsObj.getReport_content().replace("/Analyst/", BaseApi.imageUrl + "/");
            } else {
                reportContent = "";
            }
            webView.loadData(urlEncode(reportContent),"text/html; charset=UTF-8", null);
            // Registers this activity's helper under the name the injected image script calls.
            webView.addJavascriptInterface(new ReportDetailHelper(this,this), "imagelistner");
            webView.setWebViewClient(new ReportWebViewClient(this));
            webView.setOnTouchListener(new NewsContentTouchListener());
            shareBtn.setOnClickListener(new ShareClickListener(this, newsObj));
            // 格式化主力品种和走势
            mainFutureTv.setText("预测主力品种："+newsObj.getMain_future()+" 预测方向："+trendLabel(newsObj.getNext_direct()));

            collected = Boolean.parseBoolean(newsObj.getCollected_by_me());
            collectId = newsObj.getCollect_id();
            if (collected) {
                // Only the collected state changes the label (to "cancel favourite"); otherwise
                // the layout's label is kept.
                collectBtn.setText("取消\n收藏");
            }
            collectBtn.setOnClickListener(new ReportCollectClickListener(this));
        }


    }

    @Override
    protected void doOnLoadMore(String json){
        // Appends the next comment page. The cursor moves only when the page has entries; an empty
        // page shows a toast and leaves lastDate unchanged.
        CommentDataList obj = GsonUtil.fromJson(json, CommentDataList.class);
        if (obj != null && obj.getData() != null) {
            List<CommentData> comments = obj.getData();
            adapter.addComments(comments);
            if(comments.size() > 0){
                lastDate = obj.getNextDate();
            } else {
                Toast.makeText(this, R.string.empty_data, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void doOnRefresh(String json) {
        // Replaces the comment list with the first page. A null or unreadable reply leaves the
        // current list as it is, and an empty page clears it without moving lastDate.
        CommentDataList obj = GsonUtil.fromJson(
                json, CommentDataList.class);
        if (obj != null && obj.getData() != null) {
            List<CommentData> comments = obj.getData();
        	adapter.clear();
            adapter.addComments(comments);
            if(comments.size() > 0){
                lastDate = obj.getNextDate();
            }
        }
    }
	
	@Override
	protected void doSubmit(){
        // isMsg chooses the message or report endpoints. isReportCm chooses between commenting on
        // the item itself, which sends dataItem's report id and the home-page flag "1" or "0", and
        // replying to the comment in commentId, which sends no flag. The text is trimmed in all
        // four cases.
        if (isMsg) {
            if (isReportCm) {
                msgApi.setMessageComment(BaseRequest
                        .createReportByIdRequestData(appState), dataItem.getReport_id(), editComment
                        .getText().toString().trim(), mIsHomePageCb.isChecked() ? "1" : "0", new CommentSubmitCallback(this));
            } else {
                msgApi.setMessageUserComment(BaseRequest
                        .createReportByIdRequestData(appState), commentId, editComment
                        .getText().toString().trim(), new CommentSubmitCallback(this));
            }
        } else {
            if (isReportCm) {
                msgApi.setReportComment(BaseRequest
                        .createReportByIdRequestData(appState), dataItem.getReport_id(), editComment
                        .getText().toString().trim(), mIsHomePageCb.isChecked() ? "1" : "0", new CommentSubmitCallback(this));
            } else {
                msgApi.setReportUserComment(BaseRequest
                        .createReportByIdRequestData(appState), commentId, editComment.getText().toString().trim(), new CommentSubmitCallback(this));
            }
        }
	}
	
	@Override
    protected void initView() {
		super.initView();
		collectBtn = (Button)findViewById(R.id.collect_btn);
		shareBtn = (Button) findViewById(R.id.detail_shareButton);
        commentListView = ((XListView) findViewById(R.id.news_comment_list));
        // The report body is a separate header view, so its widgets are looked up on headerView;
        // looking them up on the activity would not find them.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.activity_report_detail, null);
        mTitTv = ((TextView) headerView.findViewById(R.id.detail_newsTitle));
        mDateTv = ((TextView) headerView.findViewById(R.id.detail_time));
        mAuthorTv = ((TextView) headerView.findViewById(R.id.detail_author));
        mCommCountTv = ((TextView) headerView.findViewById(R.id.detail_newsCommentCount));
        mReportNoTv = ((TextView) headerView.findViewById(R.id.detail_report_no));
        webView = ((WebView) headerView.findViewById(R.id.detail_newsContent));
        mainFutureTv = ((TextView) headerView.findViewById(R.id.detail_report_main_future));

        userAvatar = ((CircleImageView) headerView.findViewById(R.id.head_image));

        com.tencent.smtt.sdk.WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 根据设置的字号缩放正文；无 X5 内核时按百分比缩放
        switch (appState.getTextSize()) {
            case "small":
                if (webView.getX5WebViewExtension() == null) {
                    webSettings.setTextZoom(75);
                } else {
                    webSettings.setTextSize(com.tencent.smtt.sdk.WebSettings.TextSize.SMALLER);
                }
                break;
            case "big":
                if (webView.getX5WebViewExtension() == null) {
                    webSettings.setTextZoom(125);
                } else {
                    webSettings.setTextSize(com.tencent.smtt.sdk.WebSettings.TextSize.LARGER);
                }
                break;
            case "large":
                if (webView.getX5WebViewExtension() == null) {
                    webSettings.setTextZoom(150);
                } else {
                    webSettings.setTextSize(com.tencent.smtt.sdk.WebSettings.TextSize.LARGER);
                }
                break;
        }

        webSettings.setDefaultTextEncodingName("UTF-8");// 设置编码格式
        webSettings.setLoadsImagesAutomatically(true);
        webView.setBackgroundColor(getResources().getColor(R.color.bg_theme));

        // The header is added before the adapter is set, so the report scrolls as the first row
        // above the comments.
        this.commentListView.addHeaderView(this.headerView);
        this.commentListView.setXListViewListener(this);
        this.commentListView.setPullLoadEnable(true);
        this.commentListView.setPullRefreshEnable(true);


        this.adapter = new CommentAdapter(this, ImageLoader.getInstance());
        this.commentListView.setAdapter(this.adapter);
        mAuthorTv.setText(dataItem.getUser_nick_name());

        // When the intent carried a full item (non-empty title), the header shows it at once. A
        // bare item holding only a report id leaves the header for doGetData to fill.
        if(!TextUtils.isEmpty(dataItem.getTitle())) {
            mTitTv.setText(dataItem.getTitle());
            mDateTv.setText(dataItem.getOnViewPublish_date());
            String commentCount;
            commentCount = (dataItem.getComment_count().equals("") ? "0" : dataItem.getComment_count())+"评论";
            mCommCountTv.setText(commentCount);
            mReportNoTv.setText(dataItem.getReport_no()+dataItem.getReport_type()
                    + "\t"+dataItem.getFutures_type());
        }
		// Starts the report and comment requests as soon as the views exist.
		this.onRefresh();

        // A "startComment" extra opens the editor straight away, aimed at the report itself.
        if (getIntent().getBooleanExtra("startComment", false)) {
            isReportCm = true;
            changeToEditComment();
        }
    }
	

	@Override
	public void onBackPressed() {
        // While the comment editor is open, back only returns to the hint state; a second back
        // closes the screen.
        if (this.isEdit) {
            changeToEditHint();
            return;
        }
        ReportDetailActivity.this.finish();
    }

	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first in onCreate; initView, onRefresh, onLoadMore and doSubmit all read it to
		// build requests or to pick the text size.
		appState = (GlobalVariable) getApplicationContext();
		this.init(R.layout.activity_report_comment);
		this.bindListeners();
        imageLayout = LayoutInflater.from(this).inflate(R.layout.imageview, null);
	}
	
	@Override
    public void onLoadMore() {
        // Without a cursor from an earlier non-empty page no request is sent, so pulling up before
        // the first page has loaded does nothing.
        if(!TextUtils.isEmpty(this.lastDate)){
            if (isMsg) {
                msgApi.getMessageCommentList(BaseRequest
                        .createCommentRequestData(appState, this.lastDate), dataItem.getReport_id(),
                        new LoadMoreCallback(this));
            } else {
                msgApi.getReportCommentList(BaseRequest
                        .createCommentRequestData(appState, this.lastDate), dataItem.getReport_id(),
                        new LoadMoreCallback(this));
            }
        }
	}

	@Override
    public void onRefresh() {
        // Sends two independent requests, one for the report body and one for the first comment
        // page (a null date means no cursor).
        msgApi.getReportById(BaseRequest.createReportByIdRequestData(appState), dataItem.getReport_id(), new DataLoadCallback(this));
        if (isMsg) {
            msgApi.getMessageCommentList(BaseRequest.createCommentRequestData(appState,
                    null), dataItem.getReport_id(), new RefreshCallback(this));
        } else {
            msgApi.getReportCommentList(BaseRequest.createCommentRequestData(appState,
                    null), dataItem.getReport_id(), new RefreshCallback(this));
        }
	}
}
