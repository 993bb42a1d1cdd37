/*
 * Backs a RecyclerView of the images chosen for an image message: one cell per local file path in
 * photos, plus a last "add" cell. Tapping the add cell starts PhotoPickerActivity through the
 * owning SetMessageImageActivity's startPickerActivity. It passes the current paths so they come
 * back preselected. The list is stored as given, so the adapter draws whatever the caller later
 * puts in it.
 */
package cn.com.selvovan.analyst.me.photopicker;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.me.SetMessageImageActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 发图片消息时已选图片的网格，最后一格是"添加"，点击打开图片选择页面（带上已选图片）。
 */
public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.PhotoViewHolder> implements View.OnClickListener {
    final SetMessageImageActivity activity;
    private final ArrayList<String> photos;

    public PhotoPickerAdapter(SetMessageImageActivity activity, ArrayList<String> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // With 2 photos the count is 3: positions 0 and 1 load images and position 2 is the add
        // cell.
        if (position < photos.size()) {
            ImageLoader.getInstance().displayImage("file://" + photos.get(position), holder.imageView);
            // Holders are recycled, so a holder that once drew the add cell must lose its listener
            // here.
            holder.imageView.setOnClickListener(null);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_add_photo);
            holder.imageView.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size() + 1;
    }

    /** 点击"添加" */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putStringArrayListExtra(PhotoPickerActivity.SELECTED_PHOTOS, photos);
        activity.startPickerActivity(intent);
    }
}
