/*
 * Fills the image grid of a message row from the attachment maps of one page item, each map
 * holding "url" and "data_type". Audio and video attachments show a fixed placeholder drawable,
 * and other attachments load from their URL through ApiUtils. Every cell gets an
 * ImageClickListener carrying its position and the full list of prefixed URLs.
 */
package cn.com.selvovan.analyst.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.api.BaseApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ImageGridAdapter extends BaseAdapter {

	private List<HashMap> images;
	
	final MyPageAdapter adapter;
	
	public ImageGridAdapter(MyPageAdapter adapter, List images){
		this.adapter = adapter;
		this.images = images;
	}
	
	/**
	 * Builds the prefixed URLs of all attachments, not only the visible ones. It runs on every
	 * getView call, so each cell's listener holds its own fresh list.
	 */
	public ArrayList<String> getImageUrls() {
		ArrayList<String> imageurls = new ArrayList<String>();
		int size = images.size();
		for (int i = 0;i < size; i ++) {
			String url = images.get(i).get("url").toString();
			imageurls.add(BaseApi.imageUrl+url);
		}
		return imageurls;
	}
	
	@Override
	public int getCount() {
		// Shows at most nine cells: 12 attachments give 9 cells, and 4 give 4.
		return images.size() <= 9 ? images.size() : 9;
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap map = images.get(position);
		
		ImageViewHolder holder;
		if (convertView == null) {
			// Inflated only when no recycled cell is offered, and the holder goes into the tag so
			// later binds skip the view lookups.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageview, null);
			holder = new ImageViewHolder(adapter);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_view_item);
		    convertView.setTag(holder);  
		} else {
			holder = (ImageViewHolder) convertView.getTag();  
		}
		
		String url = map.get("url").toString();
		String data_type = map.get("data_type").toString();
		if ("音频".equals(data_type)) {
			holder.imageView.setImageResource(R.drawable.pic_audio);
		} else if ("视频".equals(data_type)) {
			holder.imageView.setImageResource(R.drawable.pic_video);
		} else {
			// The loader gets the stored URL without the BaseApi.imageUrl prefix, while the click
			// listener below gets it with the prefix.
			ApiUtils.loadImage(url, holder.imageView);
		}
		//设置url和位置信息
		holder.imageView.setOnClickListener(new ImageClickListener(this.adapter, BaseApi.imageUrl + map.get("url").toString(),position, getImageUrls()));
		return convertView;
	}
}
