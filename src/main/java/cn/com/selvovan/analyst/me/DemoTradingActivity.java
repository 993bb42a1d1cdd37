/*
 * Screen for a demo trading account. It wires the back button and the open-request button to
 * listeners given this activity, then starts LoadDemoAccountTask, which also receives the activity
 * and its infoText, openButton, demoInfo and demoOpened members.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

public class DemoTradingActivity extends Activity {
    TextView infoText;
    Button openButton;

    String demoInfo;
    boolean demoOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_demo_trading);

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new DemoTradingBackListener(this));

        infoText = (TextView) findViewById(R.id.info_text);

        openButton = (Button) findViewById(R.id.request_open_button);
        openButton.setOnClickListener(new DemoAccountClickListener(this));

        // The account state is loaded after the button listener is set, so the button is live
        // before any data arrives.
        LoadDemoAccountTask task = new LoadDemoAccountTask(this);
        task.execute();
    }
}
