/*
 * Loads every link clicked in the description page in the same WebView and returns true, so the
 * request never goes to an outside browser.
 */
package cn.com.selvovan.analyst.analyst;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 比赛说明页内的链接仍在本页面中打开
 */
class CompetitionDescWebClient extends WebViewClient {
    final CompetitionDescActivity activity;

    CompetitionDescWebClient(CompetitionDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
