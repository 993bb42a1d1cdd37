/*
 * Grid adapter that reads activity.photos and activity.selected afresh on every call, so changes
 * to either show after notifyDataSetChanged; each cell loads its image and sets its checkbox.
 */
package cn.com.selvovan.analyst.me.photopicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.com.selvovan.analyst.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 相册图片网格，已选的打勾。
 */
class PhotoGridAdapter extends BaseAdapter {
    final PhotoPickerActivity activity;

    PhotoGridAdapter(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.photos.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the cell's layout parameters
            // from the item layout.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_picker, parent, false);
        }
        String path = activity.photos.get(position);
        ImageLoader.getInstance().displayImage("file://" + path, (ImageView) convertView.findViewById(R.id.iv_photo));
        ((CheckBox) convertView.findViewById(R.id.cb_photo)).setChecked(activity.selected.contains(path));
        return convertView;
    }
}
