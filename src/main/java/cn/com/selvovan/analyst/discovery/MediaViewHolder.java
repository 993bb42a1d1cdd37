/*
 * Holds the ImageView of one recycled media cell. MessageMediaAdapter stores it as the row view's
 * tag.
 */
package cn.com.selvovan.analyst.discovery;

import android.widget.ImageView;

class MediaViewHolder {
    ImageView imageView;
    final MessageDetailActivity activity;

    MediaViewHolder(MessageDetailActivity activity) {
        this.activity = activity;
    }
}
