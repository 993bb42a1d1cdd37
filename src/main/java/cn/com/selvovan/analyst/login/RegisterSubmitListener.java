/*
 * Checks the registration form when submit is clicked and starts a RegisterTask only when every
 * check passes. The checks run in a fixed order: the agreement box, at least one futures type in
 * submitData, a non-empty nickname, the submitEnabled flag set by NicknameCheckTask, and finally a
 * password of at least six characters. The first check that fails shows a toast and returns.
 */
package cn.com.selvovan.analyst.login;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.selvovan.analyst.R;

class RegisterSubmitListener implements OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //是否同意用户协议
        CheckBox agreeCheckbox =
                (CheckBox) activity.findViewById(R.id.agree_checkbox);
        if (!agreeCheckbox.isChecked()) {
            Toast.makeText(activity.getApplicationContext(), "请勾选同意用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        //获取密码
        TextView passwordView =
                (TextView) activity.findViewById(R.id.password);
        String password = passwordView.getText().toString();

        //是否选择了期货品种
        Log.d("FUTURE", activity.submitData.toString());
        // An empty JSON object prints as "{}", so this catches the case where no futures checkbox
        // is selected.
        if (activity.submitData.toString().equals("{}")) {
            Toast.makeText(activity.getApplicationContext(), "至少勾选一种期货品种", Toast.LENGTH_SHORT).show();
            return;
        }

        //昵称是否为空或重复
        EditText nicknameView =
                (EditText) activity.findViewById(R.id.nickname);
        String nickname = nicknameView.getText().toString();
        if (nickname.equals("")) {
            Toast.makeText(activity.getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!activity.submitEnabled) {
            Toast.makeText(activity.getApplicationContext(), "昵称“" + nickname + "”已被使用，请修改", Toast.LENGTH_SHORT).show();
            return;
        }
        //检查密码是否小于6位
        if (password.length() < 6) {
            // A five-character password is rejected here, while six characters pass.
            Toast.makeText(activity.getApplicationContext(), "密码不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }

        //提交注册
        RegisterTask registerTask =
                new RegisterTask(activity);
        // Reached only after every check above has passed without returning.
        registerTask.execute((Void) null);

    }
}
