/*
 * Caches the five views of one popularity ranking row, filled once by LastPopularityRankAdapter
 * when it inflates the row.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.widget.ImageView;
import android.widget.TextView;

class PopularityViewHolder {
    final LastPopularityRankAdapter adapter;

    TextView rankView;
    TextView likeView;
    TextView nicknameView;
    TextView levelView;
    ImageView avatarView;

    PopularityViewHolder(LastPopularityRankAdapter a) {
        adapter = a;
    }
}
