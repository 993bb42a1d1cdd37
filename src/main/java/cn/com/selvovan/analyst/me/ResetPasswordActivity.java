/*
 * Password-change form with fields for the current password, the new one and its confirmation.
 * onCreate binds the three fields, then attaches a back listener and a start-reset listener that
 * both get this activity, so they can read originPassword, newPassword and surePassword when
 * tapped.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.com.selvovan.analyst.R;

public class ResetPasswordActivity extends Activity {

    EditText originPassword;
    EditText newPassword;
    EditText surePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        originPassword = (EditText) findViewById(R.id.origin_password);
        newPassword = (EditText) findViewById(R.id.new_password);
        surePassword = (EditText) findViewById(R.id.sure_password);

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new ResetPasswordBackListener(this));
        Button start = (Button) findViewById(R.id.start_reset_button);
        start.setOnClickListener(new ResetPasswordClickListener(this));

    }
}
