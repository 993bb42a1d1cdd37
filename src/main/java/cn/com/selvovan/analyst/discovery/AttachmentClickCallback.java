/*
 * Turns a tapped attachment in the user-message list into a viewer launch, with position doubling
 * as a type marker. -1002 opens the URL as video and -1001 as audio, each through an implicit
 * ACTION_VIEW intent; any other value opens the in-app photo pager.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.net.Uri;

import cn.com.selvovan.analyst.me.photopicker.PhotoPagerActivity;
import cn.com.selvovan.analyst.discovery.adapter.MediaSelectListener;

import java.util.ArrayList;

class AttachmentClickCallback implements MediaSelectListener {
    final UserMsgFragment fragment;

    AttachmentClickCallback(UserMsgFragment userMsgFragment) {
        this.fragment = userMsgFragment;
    }

    @Override
    public void onMediaClick(String url, int position, ArrayList<String> imgUrls) {
        if (position == -1002) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            fragment.startActivity(intent);
        } else if (position == -1001) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "audio/*");
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.mContext, PhotoPagerActivity.class);
            intent.putExtra("current_item", position);
            intent.putStringArrayListExtra("photos", imgUrls);
            // The pager opens at current_item within the full photos list, and show_type 1 is
            // passed to PhotoPagerActivity as it stands.
            intent.putExtra("show_type", 1);
            fragment.startActivity(intent);
        }
    }
}
