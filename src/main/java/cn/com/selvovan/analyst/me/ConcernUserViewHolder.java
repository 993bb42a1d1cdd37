package cn.com.selvovan.analyst.me;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row views so the adapter can skip repeated findViewById calls.
 */
class ConcernUserViewHolder {
	final ConcernUserAdapter adapter;
	
	public Button moreButton; // 更多按钮
	public ImageView avatarView; // 头像
	public TextView nameView; // 用户名
	public TextView groupView; // 分组名
	public TextView profitView; // 收益
	public TextView rankView; // 排名
	public TextView countView; // 推荐数
	
	ConcernUserViewHolder(ConcernUserAdapter adapter) {
		this.adapter = adapter;
	}
}
