/*
 * WebView client for the report page. It keeps automatic image loading switched on both when a
 * page starts and when it finishes. Once the page has loaded, it asks the activity to inject its
 * image click handler.
 */
package cn.com.selvovan.analyst.discovery;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class ReportWebViewClient extends WebViewClient {
    final ReportDetailActivity activity;

    ReportWebViewClient(ReportDetailActivity reportDetailActivity) {
        this.activity = reportDetailActivity;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        webView.getSettings().setLoadsImagesAutomatically(true);
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return super.shouldOverrideUrlLoading(webView, str);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        webView.getSettings().setLoadsImagesAutomatically(true);
        super.onPageFinished(webView, str);
        // Injection comes only after loading finishes, since a handler injected before the page
        // exists would find no images to attach to.
        activity.injectImageClickHandler();
    }
}
