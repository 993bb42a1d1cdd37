/*
 * Sets the report page text to the big size and saves that choice in appState as "big". When
 * getX5WebViewExtension returns null it uses a 125 percent text zoom; otherwise it sets the LARGER
 * text size.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

class TextZoomBigClickListener implements View.OnClickListener {
    final TextSizeClickListener panel;

    TextZoomBigClickListener(TextSizeClickListener textPanel) {
        this.panel = textPanel;
    }

    @Override
    public void onClick(View v) {
        com.tencent.smtt.sdk.WebSettings settings = panel.activity.webView.getSettings();

        if (panel.activity.webView.getX5WebViewExtension() == null) {
            settings.setTextZoom(125);
        } else {
            settings.setTextSize(com.tencent.smtt.sdk.WebSettings.TextSize.LARGER);
        }

        panel.activity.appState.setTextSize("big");
    }
}
