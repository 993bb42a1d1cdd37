/*
 * Applies the middle text size to the activity's web view when the dialog's middle button is
 * clicked. It records the choice in appState so later dialogs pre-check this button.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

import com.tencent.smtt.sdk.WebSettings;

/**
 * Same pattern as SmallTextSizeClickListener, with 100 or TextSize.NORMAL. It saves "middle".
 */
class MiddleTextSizeClickListener implements View.OnClickListener {

    final TextSizeClickListener parent;

    MiddleTextSizeClickListener(TextSizeClickListener textSizeClickListener) {
        parent = textSizeClickListener;
    }

    /**
     * 设置文字中号
     */
    @Override
    public void onClick(View v) {
        WebSettings ws = parent.activity.webView.getSettings();
        if (parent.activity.webView.getX5WebViewExtension() == null) {
            // A zoom of 100 percent is unscaled text; the small size uses 75.
            ws.setTextZoom(100);
        } else {
            ws.setTextSize(WebSettings.TextSize.NORMAL);
        }
        parent.activity.appState.setTextSize("middle");
    }
}
