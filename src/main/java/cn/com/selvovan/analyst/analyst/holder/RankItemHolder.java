package cn.com.selvovan.analyst.analyst.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one vote row; the field names do not match the layout ids they are bound to.
 */
class RankItemHolder {
    final WeekVoteAdapter adapter;

    TextView rankTv;
    TextView nickNameTv;
    TextView dateTv;
    TextView titleTv;
    TextView scoreTv;
    TextView countTv;
    TextView fansTv;
    TextView levelTv;
    TextView timeTv;
    ImageView avatarView;
    Button voteButton;

    RankItemHolder(WeekVoteAdapter a) {
        adapter = a;
    }
}
