package cn.com.selvovan.analyst.analyst.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one vote row.
 * owner ties the holder to the WeekVoteAdapter that created it, and is fixed at construction.
 */
class RankItemHolder {
    final WeekVoteAdapter owner;

    TextView rankTv; // 排名数字
    TextView rankHintTv; // 排名提示
    TextView votesTv; // 积分或总票数
    TextView votesHintTv; // 积分或票的提示
    TextView titleTv; // 研报标题
    TextView typeTv; // 期货品种
    TextView timeTv; // 研报发布时间
    TextView nickNameTv; // 昵称
    TextView levelTv; // 用户级别
    ImageView avatarView; // 头像
    Button voteButton; // 投票按钮

    RankItemHolder(WeekVoteAdapter owner) {
        this.owner = owner;
    }
}
