package cn.com.selvovan.analyst.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Asks before logging out; both buttons go to fragment.logoutListener, which must tell them apart by
 * the button id.
 */
class LogoutDialogListener implements View.OnClickListener{
    final MeFragment fragment;
    LogoutDialogListener(MeFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        AlertDialog dlg = builder.create();
        dlg.setTitle("温馨提示");
        dlg.setMessage("是否要退出登录？");
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "是",fragment.logoutListener);
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "否",fragment.logoutListener);
        dlg.show();
    }
}
