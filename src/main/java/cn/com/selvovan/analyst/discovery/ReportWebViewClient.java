package cn.com.selvovan.analyst.discovery;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

class ReportWebViewClient extends com.tencent.smtt.sdk.ai {
    final ReportDetailActivity activity;

    ReportWebViewClient(ReportDetailActivity reportDetailActivity) {
        this.activity = reportDetailActivity;
    }

    @Override
    public void a(WebView webView, int i, String str, String str2) {
        super.a(webView, i, str, str2);
    }

    @Override
    public void a(WebView webView, String str, Bitmap bitmap) {
        // Called with true both when loading starts and when it finishes, so the setting stays on
        // for every page.
        webView.getSettings().g(true);
        super.a(webView, str, bitmap);
    }

    @Override
    public boolean a(WebView webView, String str) {
        return super.a(webView, str);
    }

    @Override
    public void c(WebView webView, String str) {
        webView.getSettings().g(true);
        super.c(webView, str);
        // Runs after super so the image-click handler is added only once the page has finished
        // loading.
        activity.injectImageClickHandler();
    }
}
