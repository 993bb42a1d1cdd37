package cn.com.selvovan.analyst.analyst;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;

import cn.com.selvovan.analyst.R;

import com.tencent.smtt.sdk.WebView;

public class CompetitionDescActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_desc);

        webView = (WebView) findViewById(R.id.detail_competition_desc);
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new CompetitionDescBackListener(this));

        // load the competition description page
        webView.a("http://www.analyst-portal.example/Analyst/CompetitionDesc.aspx");
    }

    protected WebView webView;
    private com.tencent.smtt.sdk.d webViewClient = new CompetitionDescWebClient(this);
}
