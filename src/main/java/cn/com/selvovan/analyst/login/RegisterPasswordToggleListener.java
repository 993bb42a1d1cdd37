/*
 * Switches the registration password field between masked and plain text on each click. The
 * activity's passwordVisible flag records the current mode, and the eye icon is changed to match
 * it.
 */
package cn.com.selvovan.analyst.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;

import cn.com.selvovan.analyst.R;

class RegisterPasswordToggleListener implements OnClickListener {
    final RegisterActivity activity;

    RegisterPasswordToggleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped in the same branch that sets the transformation, so the following
        // click applies the opposite mode.
        if (activity.passwordVisible) {// current state is "show password"
            activity.passwordField
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
            activity.showPasswordButton
                    .setBackgroundResource(R.drawable.eye_close);
            activity.passwordVisible = false;
        } else { // current state is "hide password"
            activity.passwordField
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            activity.showPasswordButton
                    .setBackgroundResource(R.drawable.eye_open);
            activity.passwordVisible = true;
        }
        // 光标移到末尾
        CharSequence text = activity.passwordField
                .getText();
        // Moves the cursor to the end after the change, so a 6-character password gets selection 6
        // and typing continues after the last character.
        activity.passwordField.setSelection(text.length());
    }
}
