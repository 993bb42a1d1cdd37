/*
 * Shows the competition description page from the site root given by ApiUtils.getSiteUrl() in a
 * WebView from the Tencent smtt SDK. A CompetitionDescWebClient handles the page, and the back
 * button goes to CompetitionDescBackListener.
 */
package cn.com.selvovan.analyst.analyst;

import android.app.Activity;
import android.os.Bundle;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CompetitionDescActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_desc);

        webView = (WebView) findViewById(R.id.detail_competition_desc);
        findViewById(R.id.backButton).setOnClickListener(new CompetitionDescBackListener(this));

        // The client is set before loadUrl, so it also handles the first load.
        webView.setWebViewClient(webViewClient);
        // load the competition description page
        webView.loadUrl(ApiUtils.getSiteUrl() + "/Analyst/CompetitionDesc.aspx");
    }

    protected WebView webView;
    private WebViewClient webViewClient = new CompetitionDescWebClient(this);
}
