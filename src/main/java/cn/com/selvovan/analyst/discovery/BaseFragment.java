/*
 * Base for list tabs backed by an XListView and an adapter of type T. onCreateView builds the
 * view, takes the "arg" argument as the title that also keys the cache, and finds the controls. It
 * then lets the subclass create its adapter, enables pull-to-refresh and load-more with this
 * fragment as listener, and either hands cached text to readCacheData or starts a refresh when the
 * cache is empty. A bottom input panel starts hidden and is toggled through showInput and
 * hideInput; its @ and submit buttons use listener objects that call back into the fragment.
 */
package cn.com.selvovan.analyst.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.adapter.PositionClickListener;
import cn.com.selvovan.analyst.discovery.api.DiscoverCache;
import cn.com.selvovan.analyst.discovery.api.DiscoveryApi;
import cn.com.selvovan.analyst.discovery.view.XListView;
import cn.com.selvovan.analyst.discovery.view.XListViewListener;

public abstract class BaseFragment<T extends BaseAdapter> extends Fragment implements PositionClickListener,
		XListViewListener {
	protected T adapter;
	protected XListView mListView;
	protected String title;
	protected Activity mContext;
	protected DiscoveryApi msgApi = new DiscoveryApi();
	protected GlobalVariable globalVariable;
	protected View mEmptyView;
	protected String lastDate;
	// 底下编辑部分
	protected RelativeLayout editHintLayout,editCommentLayout;
	protected View editLayout;
	protected EditText editComment;
	protected CheckBox mIsHomePageCb;
	protected Button mCommentSubmitBtn;
	// @按钮
	protected ImageButton atBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 视图控件
		View view = createView(inflater, container);
		// getArguments must return a Bundle, or this throws; a missing "arg" key leaves title
		// null, and that null is then used as the cache key.
		title = getArguments().getString("arg");
		mContext = getActivity();
		initView(view);
		// 与逻辑相关
		initAdapter();
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setOnScrollListener(new HideInputScrollListener(this));
		// globalVariable is set after initAdapter, so initAdapter overrides cannot use it yet; it
		// is ready before the cache branch below.
		globalVariable = (GlobalVariable) getActivity().getApplication();
		// 有缓存时先读缓存，否则刷新
		String cache = DiscoverCache.getCache(mContext, title);
		// Only an empty string triggers a refresh; any other cached text goes to readCacheData
		// instead.
		if ("".equals(cache)) {
			onRefresh();
		}else {
			readCacheData(cache);
		}
		return view;
	}

	protected abstract void readCacheData(String cache);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	protected abstract View createView(LayoutInflater inflater, ViewGroup container);

	/**
	 * 调用适配器
	 */
	protected abstract void initAdapter();

	protected abstract void doOnLoadMore(String date);

	protected abstract void doOnRefresh(String date);

	/**
	 * 隐藏编辑框
	 */
	protected void hideInput() {
		editLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示编辑框
	 */
	protected void showInput() {
		editLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 点赞设置
	 * 
	 * @param text
	 */
	public static void zan(Context context, TextView text) {
		Drawable good = context.getResources().getDrawable(R.drawable.icon_good_h);
		// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
		// first; the icon goes on the left and the text turns yellow.
		good.setBounds(0, 0, good.getMinimumWidth(), good.getMinimumHeight());
		text.setCompoundDrawables(good, null, null, null);
		text.setTextColor(context.getResources().getColor(R.color.yellow));
	}
	/**
	 * 取消点赞设置
	 * @param context
	 * @param text
	 */
	public static void cancelZan(Context context, TextView text) {
		// Mirror of zan: the plain icon and gray1000 colour undo the liked look, so the two
		// methods must change together if either style changes.
		Drawable good = context.getResources().getDrawable(R.drawable.icon_good);
		good.setBounds(0, 0, good.getMinimumWidth(), good.getMinimumHeight());
		text.setCompoundDrawables(good, null, null, null);
		text.setTextColor(context.getResources().getColor(R.color.gray1000));
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	protected void initView(View view) {
		mListView = (XListView) view.findViewById(R.id.listview);
		mEmptyView = view.findViewById(R.id.empty_ll);
		editLayout = view.findViewById(R.id.input_panel);
		// The panel starts hidden even though changeToEditComment below shows the edit row inside
		// it; that row becomes visible only once showInput reveals the panel.
		editLayout.setVisibility(View.GONE);
		editHintLayout = (RelativeLayout) view.findViewById(R.id.detailBottomLayout_edit_hint);
		editCommentLayout = (RelativeLayout) view.findViewById(R.id.detailBottomLayout_edit_comment);
		/** 插入@按钮 */
		atBtn = (ImageButton)view.findViewById(R.id.at_button);
		atBtn.setOnClickListener(new OpenAtListFromFragmentListener(this));
		editComment = (EditText) view.findViewById(R.id.detail_editComment);
		mCommentSubmitBtn = (Button) view.findViewById(R.id.deliver_button);
		mIsHomePageCb = (CheckBox) view.findViewById(R.id.cb_forward_my_page);
		// Forwarding to the user's own page is forced on: the box is ticked and cannot be changed
		// in this fragment.
		mIsHomePageCb.setChecked(true);
		mIsHomePageCb.setEnabled(false);
		mCommentSubmitBtn.setOnClickListener(new SubmitFragmentClickListener(this));
		changeToEditComment();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// The returned nickname becomes "@nickname ", inserted at the cursor or appended when
			// the cursor is at or past the end; "ab" with the cursor at 2 becomes "ab@nickname ".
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
	private void changeToEditHint() {
		editCommentLayout.setVisibility(View.GONE);
		editHintLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 编辑评论内容 state
	 */
	protected void changeToEditComment() {
		editHintLayout.setVisibility(View.GONE);
		editCommentLayout.setVisibility(View.VISIBLE);
		// Focus is requested before showSoftInput because the keyboard is only raised for the
		// focused view; unlike the activity version, no edit flag is kept.
		editComment.setFocusable(true);
		editComment.setFocusableInTouchMode(true);
		editComment.requestFocus();
		InputMethodManager imm = (InputMethodManager) editComment.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editComment, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 提交
	 */
	protected abstract void doSubmit();
}
