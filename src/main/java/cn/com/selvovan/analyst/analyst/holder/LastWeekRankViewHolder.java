/*
 * Caches the views of one last-week ranking row; LastWeekRankAdapter fills the fields after
 * inflating and rebinds them on each reuse.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.widget.ImageView;
import android.widget.TextView;

class LastWeekRankViewHolder {
    final LastWeekRankAdapter adapter;

    TextView rankView;
    TextView votesView;
    TextView titleView;
    TextView typeView;
    TextView timeView;
    TextView nicknameView;
    TextView levelView;
    ImageView avatarView;

    LastWeekRankViewHolder(LastWeekRankAdapter a) {
        adapter = a;
    }
}
