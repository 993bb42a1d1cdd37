/*
 * Caches the seven views of one like row; ThumbsUpAdapter.getView finds them once and reuses the
 * holder when a row view is recycled.
 */
package cn.com.selvovan.analyst.home;

import android.widget.ImageView;
import android.widget.TextView;

class ThumbsUpViewHolder {
	final ThumbsUpAdapter adapter;

	ThumbsUpViewHolder(ThumbsUpAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView headView;
	TextView nicknameView;
	TextView timeView;
	TextView commentView;
	TextView hintView;
	TextView titleView;
	TextView contentView;
}
