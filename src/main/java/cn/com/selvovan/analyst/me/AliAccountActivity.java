/*
 * Edits the user's stored account text. The field is prefilled from GlobalVariable, and saving is
 * handed to AliAccountSaveClickListener together with the activity and the shared app state.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;

public class AliAccountActivity extends Activity {
    EditText accountEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aliaccount);

        findViewById(R.id.backButton).setOnClickListener(new AliAccountBackClickListener(this));

        accountEditText = (EditText) findViewById(R.id.account_et);

        GlobalVariable appState = (GlobalVariable) getApplicationContext();

        String aliaccount = appState.getAliAccount();

        accountEditText.setText(aliaccount);
        // Places the cursor after the prefilled text; with an empty account it sits at position
        // zero.
        accountEditText.setSelection(accountEditText.length());

        // The listener gets the same GlobalVariable instance that was used to prefill the field.
        findViewById(R.id.save_tv).setOnClickListener(new AliAccountSaveClickListener(this, appState));
    }
}
