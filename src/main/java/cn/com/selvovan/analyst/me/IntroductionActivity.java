/*
 * Edits the user's introduction. The text starts from GlobalVariable, and saving goes through
 * SaveIntroductionClickListener together with the shared app state.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;

public class IntroductionActivity extends Activity {
    EditText introEdit;
    TextView sumText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        findViewById(R.id.backButton).setOnClickListener(new IntroductionBackListener(this));

        introEdit = (EditText) findViewById(R.id.introduction_et);
        sumText = (TextView) findViewById(R.id.sum_tv);
        // The watcher is attached before setText, so it also runs for the prefilled introduction
        // and can update sumText from the start.
        introEdit.addTextChangedListener(new IntroductionTextWatcher(this));

        GlobalVariable appState = (GlobalVariable) getApplicationContext();

        introEdit.setText(appState.getIntroduction());
        introEdit.setSelection(introEdit.length());

        findViewById(R.id.save_tv).setOnClickListener(new SaveIntroductionClickListener(this, appState));
    }
}
