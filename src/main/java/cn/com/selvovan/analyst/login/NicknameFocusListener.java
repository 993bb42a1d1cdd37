/*
 * Starts a new NicknameCheckTask on each focus change after which the activity's nickname field no
 * longer has focus, so the name is checked again every time the user leaves the field.
 */
package cn.com.selvovan.analyst.login;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class NicknameFocusListener implements OnFocusChangeListener {
    final RegisterActivity activity;

    NicknameFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // 昵称输入框失去焦点时
        if (!activity.nicknameField.hasFocus()) {
            // 验证昵称是否可用
            NicknameCheckTask nicknameCheckTask =
                    new NicknameCheckTask(activity);
            nicknameCheckTask.execute((Void) null);
        }
    }
}
