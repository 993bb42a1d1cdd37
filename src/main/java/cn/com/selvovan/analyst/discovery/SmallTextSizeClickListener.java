/*
 * Applies the small text size to the activity's web view when the size dialog's small button is
 * clicked. It stores the choice in appState so the next dialog pre-checks this button.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

import com.tencent.smtt.sdk.WebSettings;

class SmallTextSizeClickListener implements View.OnClickListener {

    final TextSizeClickListener parent;

    SmallTextSizeClickListener(TextSizeClickListener textSizeClickListener) {
        parent = textSizeClickListener;
    }

    @Override
    public void onClick(View v) {
        WebSettings ws = parent.activity.webView.getSettings();
        if (parent.activity.webView.getX5WebViewExtension() == null) {
            // Used when getX5WebViewExtension returns null. The other branch passes TextSize.SMALLER.
            ws.setTextZoom(75);
        } else {
            ws.setTextSize(WebSettings.TextSize.SMALLER);
        }
        // This key must match the "small" case in TextSizeClickListener's switch, or the dialog
        // will show no button checked.
        parent.activity.appState.setTextSize("small");
    }

}
