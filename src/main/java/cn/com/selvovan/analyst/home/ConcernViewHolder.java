/*
 * Bundles one ImageView and one TextView for a list row with a reference to an AtListAdapter.
 */
package cn.com.selvovan.analyst.home;

import android.widget.ImageView;
import android.widget.TextView;

class ConcernViewHolder {
	final AtListAdapter adapter;

	ConcernViewHolder(AtListAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView imageView;
	public TextView textView;
}
