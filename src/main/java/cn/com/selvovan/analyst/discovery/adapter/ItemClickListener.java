/*
 * Relays a tap on a row's sub-view to the adapter's listener. It passes the row position fixed at
 * construction plus the tapped view.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
	private int  position;
	final ReportAdapter adapter;
	public ItemClickListener(ReportAdapter adapter, int position){
		this.adapter = adapter;
		this.position =position;
	}
	@Override
	public void onClick(View v) {
		if(adapter.listener!=null){
			adapter.listener.onClick(position,v);
		}
	} 
}
