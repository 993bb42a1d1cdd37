/*
 * Holds the views of one followed-user row, with a back-reference to the adapter that owns it.
 * GroupPopupClickListener uses moreButton as the anchor under which it drops the group popup.
 */
package cn.com.selvovan.analyst.me;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ConcernUserViewHolder {
	final ConcernUserAdapter adapter;
	
	public Button moreButton; // 更多按钮
	public ImageView avatarView; // 头像
	public TextView nameView; // 用户名
	public TextView groupView; // 分组名
	public TextView profitView; // 收益
	public TextView rankView; // 排名
	public TextView countView; // 推荐数
	public TextView userLevelText; // 等级
	public TextView userTypeText; // 用户类型
	public TextView concernCountText; // 关注数
	public TextView fansCountText; // 粉丝数
	public ImageView eachOtherIcon; // 互相关注图标
	
	ConcernUserViewHolder(ConcernUserAdapter adapter) {
		this.adapter = adapter;
	}
}
