/*
 * Caches the single image view of one grid cell, kept as the cell's tag for reuse.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.widget.ImageView;

class ImageItemHolder {
    final DiscoverMessageAdapter owner;

    ImageItemHolder(DiscoverMessageAdapter owner) {
        this.owner = owner;
    }

    ImageView imageView;
}
