/*
 * Caches one history row's title view, set once when the row is inflated.
 */
package cn.com.selvovan.analyst.analyst.holder;

import android.widget.TextView;

class HisIndexViewHolder {
    final HisIndexAdapter adapter;

    TextView titleView;

    HisIndexViewHolder(HisIndexAdapter a) {
        adapter = a;
    }
}
