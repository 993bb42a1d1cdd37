/*
 * Caches the views of one collected-news row, including the delete button whose parent
 * CollectNewsAdapter shows or hides.
 */
package cn.com.selvovan.analyst.me;

import android.widget.ImageButton;
import android.widget.TextView;

class CollectNewsViewHolder {
    final CollectNewsAdapter adapter;

    public TextView titleText;
    public TextView summaryText;
    public TextView timeText;
    public ImageButton deleteButton;

    CollectNewsViewHolder(CollectNewsAdapter adapter) {
        this.adapter = adapter;
    }
}
