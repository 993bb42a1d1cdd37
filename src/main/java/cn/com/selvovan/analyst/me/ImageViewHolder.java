/*
 * Caches the ImageView of one grid cell so ImageGridAdapter can rebind recycled cells without
 * looking it up again.
 */
package cn.com.selvovan.analyst.me;

import android.widget.ImageView;

class ImageViewHolder {
	
	final MyPageAdapter adapter;
	
	ImageViewHolder(MyPageAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView imageView;

}
