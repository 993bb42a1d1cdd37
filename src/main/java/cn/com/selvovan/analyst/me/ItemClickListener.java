/*
 * Reports a tap on a part of a row to the adapter's item listener, along with the row position and
 * the tapped view; taps are ignored while no listener is set.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	
	final MyPageAdapter adapter;
	
	private int position;
	
	public ItemClickListener(MyPageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onClick(position, v);
		}
	}

}
