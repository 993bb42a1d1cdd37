/*
 * Forwards a tap on a media view to the adapter's media listener, and uses the position argument
 * to tell that listener what was tapped.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

import cn.com.selvovan.analyst.discovery.api.BaseApi;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {

	final MyPageAdapter adapter;
	
	private String url;
	private int position;
	/**
	 * Stays null when the three-argument constructor is used, as MyPageAdapter does for audio and
	 * video, so the listener then receives null as the URL list.
	 */
	private ArrayList<String> imageUrls;
	
	public ImageClickListener(MyPageAdapter adapter, String url, int position) {
		this.adapter = adapter;
		this.url = url;
		this.position = position;
	}
	
	public ImageClickListener(MyPageAdapter adapter, String url, int position, ArrayList imageUrls) {
		this.adapter = adapter;
		this.url = url;
		this.position = position;
		this.imageUrls = imageUrls;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.mediaClickListener != null) {
			
			// -1002 and -1001 mark video and audio, and their URL is prefixed with
			// BaseApi.imageUrl; any real grid position instead gets the URL wrapped in a
			// full-width HTML img tag.
			if (position == -1002) {
				// 视频 点击事件
				adapter.mediaClickListener.onMediaClick(BaseApi.imageUrl+url, -1002, imageUrls);
			} else if (position == -1001 ) {
				// 音频 点击事件
				adapter.mediaClickListener.onMediaClick(BaseApi.imageUrl+url, -1001, imageUrls);
			} else {
				adapter.mediaClickListener.onMediaClick(
						"<img src=\"" + url + "\""
						+ " width=\"100%\" style=\"padding:0;margin:0\"/>", position, imageUrls);
			}
		}
	}

}
