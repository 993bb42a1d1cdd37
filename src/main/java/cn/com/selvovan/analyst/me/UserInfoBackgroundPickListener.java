/*
 * Handles the background dialog choice: item 0 calls pickImage(5) and item 1 calls
 * captureImage(4), numbers distinct from the avatar's 2 and 1. Any other index is ignored.
 */
package cn.com.selvovan.analyst.me;

import android.content.DialogInterface;

/**
 * 个人信息背景选择监听器
 */
class UserInfoBackgroundPickListener implements DialogInterface.OnClickListener {
    final UserInfoBackgroundClickListener parent;
    UserInfoBackgroundPickListener(UserInfoBackgroundClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch(i) {
            case 0:
                parent.activity.pickImage(5);
                break;
            case 1:
                parent.activity.captureImage(4);
                break;
        }
    }
}
