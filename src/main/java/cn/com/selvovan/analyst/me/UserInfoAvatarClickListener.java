/*
 * Opens a two-item dialog when the avatar is tapped, offering the gallery or the camera.
 * UserInfoAvatarPickListener handles the choice and reaches the activity through this listener's
 * field.
 */
package cn.com.selvovan.analyst.me;

import android.app.AlertDialog;
import android.view.View;

/**
 * 个人信息头像监听器
 */
class UserInfoAvatarClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    UserInfoAvatarClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String[] items = { "从相册获取", "拍照" };
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle(null);
        ad.setItems(items, new UserInfoAvatarPickListener(this));
        ad.show();
    }
}
