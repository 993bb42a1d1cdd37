/*
 * Dispatches the upload dialog choice. The photo option opens SetMessageImageActivity with no
 * result expected, while video and audio open a system content picker filtered by MIME type. Any
 * other index does nothing.
 */
package cn.com.selvovan.analyst.me;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 个人主页上传选择：0 照片，1 视频（请求码1），2 音频（请求码2），结果由MyPageActivity转给发布页面。
 */
class UploadChoiceListener implements DialogInterface.OnClickListener {
    final MyPageUploadListener owner;

    UploadChoiceListener(MyPageUploadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent intent = new Intent();
                intent.setClass(owner.activity, SetMessageImageActivity.class);
                owner.activity.startActivity(intent);
                break;
            case 1:
                Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                intent1.setType("video/*");
                owner.activity.startActivityForResult(intent1, 1);
                break;
            case 2:
                Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                intent2.setType("audio/*");
                owner.activity.startActivityForResult(intent2, 2);
                break;
        }
    }
}
