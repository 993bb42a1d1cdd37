/*
 * Acts on the choice made in the attachment picker dialog. Choice 0 opens SetMessageImageActivity
 * with no result expected. Choices 1 and 2 open the system content picker for video or audio.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.selvovan.analyst.me.SetMessageImageActivity;

class MediaPickerListener implements DialogInterface.OnClickListener {
    MediaPickerListener(AttachmentPickerClickListener owner) {
        this.owner = owner;
    }

    final AttachmentPickerClickListener owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent();
                intent.setClass(owner.fragment.getActivity(), SetMessageImageActivity.class);
                owner.fragment.startActivity(intent);
                break;
            case 1:
                Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                intent1.setType("video/*");
                // Both pickers are started from the fragment, so their results come back to that
                // fragment's onActivityResult. Request code 1 marks video and 2 marks audio.
                owner.fragment.startActivityForResult(intent1, 1);
                break;
            case 2:
                Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                intent2.setType("audio/*");
                owner.fragment.startActivityForResult(intent2, 2);
                break;
        }
    }
}
