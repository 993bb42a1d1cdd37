/*
 * Shows the about screen from activity_about and wires its back image button to an
 * AboutBackListener that receives this activity.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

import cn.com.selvovan.analyst.R;

public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ImageButton closeButton = (ImageButton) findViewById(R.id.backButton);
        closeButton.setOnClickListener(new AboutBackListener(this));
    }
}
