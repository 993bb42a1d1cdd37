package cn.com.selvovan.analyst.analyst.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View cache for one rank list row; owner ties the holder to the WeekVoteAdapter that created it,
 * and is fixed at construction.
 */
class RankItemHolder
{
	TextView rankTv; // 排名数字
	TextView dateTv; // 统计日期
	TextView nickNameTv; // 昵称
	TextView levelTv; // 用户级别
	TextView fansTv; // 粉丝数目
	TextView countTv; // 积分和总票数
	TextView scoreTv; // 积分
	TextView titleTv; // 研报标题
	TextView timeTv;  // 研报发布时间
	ImageView avatarView; // 头像
	Button voteButton; // 投票按钮

	final WeekVoteAdapter owner;
	RankItemHolder(WeekVoteAdapter owner)
	{
		this.owner = owner;
	}
}
