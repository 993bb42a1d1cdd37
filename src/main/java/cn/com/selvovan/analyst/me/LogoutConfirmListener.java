/*
 * Handles the logout confirmation dialog's buttons. On the positive button it blanks the stored id
 * and password in the "AnalystUser" preferences, starts LoginActivity and finishes the fragment's
 * activity. Any other button, including the negative one, does nothing.
 */
package cn.com.selvovan.analyst.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.com.selvovan.analyst.login.LoginActivity;

class LogoutConfirmListener implements DialogInterface.OnClickListener{
    final MeFragment fragment;
    LogoutConfirmListener(MeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                //退出当前账号，保存用户密码为空
                SharedPreferences userPreferences = fragment.getActivity().getSharedPreferences("AnalystUser",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor userEditor = userPreferences.edit();
                userEditor.putString("id", "");
                userEditor.putString("password", "");
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the login screen started next already reads the blank values.
                userEditor.apply();
                //重新启动登录界面
                Intent i = new Intent();
                i.setClass(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(i);
                //关闭当前Activity
                fragment.getActivity().finish();
                break;
            }
            default:{
                break;
            }
        }
    }
}
