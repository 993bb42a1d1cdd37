package cn.com.selvovan.analyst.analyst.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one vote row; the field names do not match the layout ids they are bound to.
 * owner ties the holder to the WeekVoteAdapter that created it, and is fixed at construction.
 */
class RankItemHolder {
    final WeekVoteAdapter owner;

    TextView rankTv; // 排名数字
    TextView nickNameTv; // 昵称
    TextView dateTv; // 统计日期
    TextView titleTv; // 研报标题
    TextView scoreTv; // 积分
    TextView countTv; // 积分和总票数
    TextView fansTv; // 粉丝数目
    TextView levelTv; // 用户级别
    TextView timeTv;  // 研报发布时间
    ImageView avatarView; // 头像
    Button voteButton; // 投票按钮

    RankItemHolder(WeekVoteAdapter owner) {
        this.owner = owner;
    }
}
