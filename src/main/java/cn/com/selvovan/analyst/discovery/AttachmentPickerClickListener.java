/*
 * Shows a titleless list dialog offering a photo, a video upload and an audio upload. The chosen
 * row is handled by MediaPickerListener, which receives this listener and so can reach the
 * fragment.
 */
package cn.com.selvovan.analyst.discovery;

import android.app.AlertDialog;
import android.view.View;

class AttachmentPickerClickListener implements View.OnClickListener {
    final DiscoveryFragment fragment;

    AttachmentPickerClickListener(DiscoveryFragment discoveryFragment) {
        this.fragment = discoveryFragment;
    }

    @Override
    public void onClick(View v) {
        String[] build = new String[]{"照片", "上传视频", "上传音频"};
        new AlertDialog.Builder(fragment.getActivity()).setTitle(null).setItems(build, new MediaPickerListener(this)).show();
    }
}
