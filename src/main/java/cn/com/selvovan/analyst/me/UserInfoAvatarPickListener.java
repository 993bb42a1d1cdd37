/*
 * Handles the avatar dialog choice: item 0 calls pickImage(2) and item 1 calls captureImage(1) on
 * the activity. The background dialog passes 5 and 4 instead, and any other index does nothing
 * here.
 */
package cn.com.selvovan.analyst.me;

import android.content.DialogInterface;

/**
 * 个人信息头像选择监听器
 */
class UserInfoAvatarPickListener implements DialogInterface.OnClickListener {
    final UserInfoAvatarClickListener parent;
    UserInfoAvatarPickListener(UserInfoAvatarClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch(i) {
            case 0:
                parent.activity.pickImage(2);
                break;
            case 1:
                parent.activity.captureImage(1);
                break;
        }
    }
}
