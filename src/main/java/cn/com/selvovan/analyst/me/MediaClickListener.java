/*
 * Opens a tapped media item from the page list. Video and audio go to any app that can view the
 * URL with a matching MIME type, while images open in PhotoPagerActivity with the full list of
 * image URLs.
 */
package cn.com.selvovan.analyst.me;

import android.content.Intent;
import android.net.Uri;

import cn.com.selvovan.analyst.discovery.adapter.MediaSelectListener;
import cn.com.selvovan.analyst.me.photopicker.PhotoPagerActivity;

import java.util.ArrayList;

class MediaClickListener implements MediaSelectListener {
    /**
     * Kept only to reach the task's activity for starting intents.
     */
    final LoadMyPageTask loader;

    MediaClickListener(LoadMyPageTask loadTask) {
        loader = loadTask;
    }

    // position -1002 marks a video, -1001 an audio clip, anything else an image index
    @Override
    public void onMediaClick(String imgUrl, int position, ArrayList<String> imgList) {
        if (position == -1002) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(imgUrl);
            intent.setDataAndType(uri, "video/*");
            loader.activity.startActivity(intent);
        } else if (position == -1001) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(imgUrl);
            intent.setDataAndType(uri, "audio/*");
            loader.activity.startActivity(intent);
        } else {
            // For images, current_item selects which entry of photos is shown first.
            Intent intent = new Intent(loader.activity, PhotoPagerActivity.class);
            intent.putExtra("current_item", position); // position 没什么实际意义,就是图片的下标
            intent.putStringArrayListExtra("photos", imgList);
            intent.putExtra("show_type", 1);
            loader.activity.startActivity(intent);
        }
    }
}
