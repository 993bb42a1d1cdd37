package cn.com.selvovan.analyst.me;

import android.view.View;
import android.widget.TextView;

/**
 * View references for a report row, looked up once and reused on recycling.
 */
class ReportViewHolder {

	/**
	 * The adapter this holder was created for; set once in the constructor and never replaced.
	 */
	final MyPageAdapter adapter;

	ReportViewHolder(MyPageAdapter adapter) {
		this.adapter = adapter;
	}

	//标题，时间，摘要，期号，品种
	TextView titleText, timeText, contentText, reportNumText, typeText;
	//转发布局，评论布局，赞布局
	View repostLayout, commentLayout, zanLayout;
	//转发数量，评论数量，赞数量
	TextView repostText, commentText, zanText;
}
