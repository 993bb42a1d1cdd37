/*
 * Shows one user's profit detail: a head image, nickname, level, a future-type text and a
 * hellocharts line chart. onCreate looks up these views, reads the "user_id" extra and starts
 * ProfitCurveTask with this activity, which reaches the views and userId through package fields.
 * The activity is its own click listener, and only the back button is handled.
 */
package cn.com.selvovan.analyst.analyst;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

import lecho.lib.hellocharts.view.LineChartView;

public class ProfitDetailActivity extends Activity implements View.OnClickListener{

    ImageView headImage;
    TextView nicknameView;
    TextView levelView;
    TextView futureTypeView;
    LineChartView chartView;

    String userId;


    @Override
    public void onClick(View v) {
        // Ids other than the back button are ignored.
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_detail);

        findViewById(R.id.backButton).setOnClickListener(this);

        headImage = (ImageView) findViewById(R.id.img_head);

        nicknameView = (TextView) findViewById(R.id.nickname);

        levelView = (TextView) findViewById(R.id.user_level);

        futureTypeView = (TextView) findViewById(R.id.future_type_tv);

        chartView = (LineChartView) findViewById(R.id.chart);

        // Lets a touched point on the chart become selected.
        chartView.setValueSelectionEnabled(true);

        // userId is read before the task starts and is null if the extra is missing.
        userId = getIntent().getStringExtra("user_id");

        new ProfitCurveTask(this).execute();
    }
}
