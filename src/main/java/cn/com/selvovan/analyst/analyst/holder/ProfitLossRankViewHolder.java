/*
 * Caches the eight views of one profit and loss ranking row, looked up once by
 * ProfitLossRankAdapter and reused while the row is recycled.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.widget.ImageView;
import android.widget.TextView;

class ProfitLossRankViewHolder {
    final ProfitLossRankAdapter adapter;

    TextView rankView;
    TextView futureTypeView;
    TextView totalProfitView;
    TextView weekProfitView;
    TextView monthProfitView;
    TextView nicknameView;
    TextView levelView;
    ImageView avatarView;

    ProfitLossRankViewHolder(ProfitLossRankAdapter a) {
        adapter = a;
    }
}
