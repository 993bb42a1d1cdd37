/*
 * Base for detail screens that show a comment list with a bottom comment bar. init sets the
 * layout, then reads the application object, the Serializable "data" extra cast to T and the
 * "isMsg" flag, then wires the back, @, hint and submit controls to listener objects that call
 * back into this activity. Subclasses supply data loading, paging and submission. The bar switches
 * between a hint row and an edit row, tracked by isEdit, and the last touch-up position is
 * recorded so a reply/copy popup can be placed near the finger.
 */
package cn.com.selvovan.analyst.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.util.DisplayMetrics;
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
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.adapter.CommentAdapter;
import cn.com.selvovan.analyst.discovery.api.DiscoveryApi;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;

public abstract class BaseActivity<T> extends Activity implements XListViewListener {

	/**
	 * Raw screen coordinates of the most recent ACTION_UP, written by dispatchTouchEvent and read
	 * by popWidows.
	 */
	protected float touchX;

	protected float touchY;
	/**
	 * 主体内容列表
	 */
	public XListView commentListView;
	/**
	 * 所有评论列表
	 */
	protected CommentAdapter adapter;
	/**
	 * 全局对象
	 */
	protected GlobalVariable globalVariable;
	/**
	 * 详情调用接口
	 */
	protected DiscoveryApi msgApi = new DiscoveryApi();
	/**
	 * 当前与用户交互的标题
	 */
	protected TextView mTitTv;
	/**
	 * 当前与用户交互的日期
	 */
	protected TextView mDateTv;
	/**
	 * 当前与用户交换的信息
	 */
	protected TextView mReportNoTv;
	/**
	 * 评论个数
	 */
	protected TextView mCommCountTv;
	/**
	 * 作者
	 */
	protected TextView mAuthorTv;
	/**
	 * 返回
	 */
	protected ImageButton mBackBtn;

	/**
	 * 传入的点击item
	 */
	protected T dataItem;
	/**
	 * 编辑序列
	 */
	protected RelativeLayout editHintLayout,editCommentLayout;
	/**
	 * 编辑框
	 */
	protected EditText editComment;
	/**
	 * 家到自己的空间
	 */
	protected CheckBox mIsHomePageCb;
	/**
	 * 评论按钮
	 */
	protected Button mCommentSubmitBtn;
	/**
	 * @按钮
	 */
	protected ImageButton mAtBtn;
	protected String commentId;
	/**
	 * 是否报告的评论
	 */
	protected boolean isReportCm;
	/**
	 * 时间标示
	 */
	protected String lastDate;
	/**
	 * 是否评论状态
	 */
	protected boolean isEdit = false;
	/**
	 * 是否来自于消息
	 */
	protected boolean isMsg=false;
	/**
	 * 虚化框
	 */
	protected PopupWindow popupWindow;

	protected void init(int layoutId) {
		this.setContentView(layoutId);
		// setContentView must come first because initView looks up views that exist only after the
		// layout is set; initData runs before initView so overrides of initView can already use
		// dataItem and isMsg.
		initData();
		initView();
	}

	protected void initData() {
		globalVariable = (GlobalVariable) getApplication();
		// Unchecked cast: if the extra is absent dataItem is null, and a Serializable of another
		// type only fails later, where it is used as T.
		dataItem = (T) getIntent().getSerializableExtra("data");
		isMsg=getIntent().getBooleanExtra("isMsg", false);
	}

	/**
	 * 各个页面的交互处理
	 */
	protected void initView() {
		editHintLayout = (RelativeLayout) findViewById(R.id.detailBottomLayout_edit_hint);
		editCommentLayout = (RelativeLayout) findViewById(R.id.detailBottomLayout_edit_comment);
		editComment = (EditText) findViewById(R.id.detail_editComment);
		mCommentSubmitBtn = (Button) findViewById(R.id.deliver_button);
		mIsHomePageCb = (CheckBox) findViewById(R.id.cb_forward_my_page);
		/** 返回的事件处理 */
		mBackBtn = (ImageButton) findViewById(R.id.backButton);
		mBackBtn.setOnClickListener(new BackPressClickListener(this));
		/** 插入@按钮 */
		mAtBtn = (ImageButton) findViewById(R.id.at_button);
		mAtBtn.setOnClickListener(new OpenAtListFromActivityListener(this));
		/** 发送评论点击事件编辑 */
		TextView editHintView = (TextView) findViewById(R.id.detail_editHint);
		editHintView.setOnClickListener(new EditCommentClickListener(this));
		/** 提交评论 */
		mCommentSubmitBtn.setOnClickListener(new SubmitClickListener(this));
	}

	protected abstract void doGetData(String refresh);

	protected abstract void doOnLoadMore(String date);

	protected abstract void doOnRefresh(String date);

	/**
	 * Converts dp to pixels, rounding to the nearest pixel: at density 1.5, 60 dp gives 90.5,
	 * truncated to 90, and 169 dp gives 254.
	 */
	public int dip2px(float dpValue) {
		final float scale = this.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 0x01 returns a chosen nickname; "@nickname " is inserted at the cursor,
			// or appended when the cursor is missing or at the end. For "hello" with the cursor at
			// 2 the result is "he@nickname llo".
			case 0x01:
				String nickname = data.getStringExtra("nickname");
				String text = "@" + nickname + " ";
				int curPosition = editComment.getSelectionStart();
				Editable edit = editComment.getEditableText();
				if (curPosition < 0 || curPosition >= edit.length()) {
					edit.append(text);
				} else {
					edit.insert(curPosition, text);
				}
				break;
			}
		}
	}

	/**
	 * 编辑评论内容 为空的时候
	 */
	protected void changeToEditHint() {
		editCommentLayout.setVisibility(View.GONE);
		editHintLayout.setVisibility(View.VISIBLE);
		isEdit = false;
	}

	/**
	 * 编辑评论内容 state
	 */
	protected void changeToEditComment() {
		editHintLayout.setVisibility(View.GONE);
		editCommentLayout.setVisibility(View.VISIBLE);
		// The field is made focusable and focused before showSoftInput, because the keyboard is
		// only raised for the focused view.
		editComment.setFocusable(true);
		editComment.setFocusableInTouchMode(true);
		editComment.requestFocus();
		InputMethodManager imm = (InputMethodManager) editComment.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editComment, 0);
		isEdit = true;
	}

	/**
	 * 提交内容
	 */
	protected abstract void doSubmit();

	protected void popWidows(final int postion) {
		final View view = getLayoutInflater().inflate(R.layout.bubble_pop, null);
		TextView answerTv = (TextView) view.findViewById(R.id.answer);
		TextView copyTv = (TextView) view.findViewById(R.id.copy);
		adapter.getComment(postion - 1);

		// The popup takes focus, accepts outside touches and gets a background drawable, so a
		// touch outside it dismisses it.
		popupWindow = new PopupWindow(view, getPopWinWidth(), getPopWinHeight(), true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		answerTv.setOnClickListener(new EditCommentAtPositionListener(this, postion));
		copyTv.setOnClickListener(new CopyCommentClickListener(this, postion));

		DisplayMetrics outMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		int height = outMetrics.heightPixels;

		View find = findViewById(R.id.comment_root);
		// Offsets are relative to comment_root: x moves left by a quarter of the popup width, and
		// y subtracts the screen height and popup height from the touch y. At density 2 (338 x 120
		// px), a touch at 400,1500 on a 1920 px screen gives offsets 316 and -540.
		popupWindow.showAsDropDown(find, (int) touchX -getPopWinWidth()/4, (int)touchY-height-getPopWinHeight());
	}

	protected int getPopWinHeight() {
		return dip2px(60);
	}

	protected int getPopWinWidth() {
		return dip2px(169);
	}
	/**
	 * 点击事件的获得
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_UP is recorded, so the coordinates mark where the last tap or long press
		// ended; every event is still passed on unchanged.
		if(ev.getAction() == MotionEvent.ACTION_UP){
			touchX= ev.getRawX();
			touchY = ev.getRawY();
		}
		return super.dispatchTouchEvent(ev);
	}
}
