package cn.com.selvovan.analyst.me;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View references for a message row, looked up once and reused on recycling.
 */
class MessageViewHolder {
	
	final MyPageAdapter adapter;
	
	MessageViewHolder(MyPageAdapter adapter) {
		this.adapter = adapter;
	}
	
	//时间
	public TextView timeText;
	//	内容
	TextView contentText;
	//图片展板
	GridView imageGrid;
	//转发布局，评论布局，赞布局
	View repostLayout, commentLayout, zanLayout;
	//转发数量，评论数量，赞数量
	TextView repostText, commentText, zanText;
	
	/**
	 * Block for forwarded content. forwardUserImage and videoSourceText are looked up but never
	 * bound in MyPageAdapter.
	 */
	View forwardLayout;
	ImageView forwardUserImage;
	TextView forwardTitle, forwardSummary;
	
	View videoLayout;
	ImageView videoImage;
	TextView videoTypeText, videoTimeText, videoSourceText;
	
}
