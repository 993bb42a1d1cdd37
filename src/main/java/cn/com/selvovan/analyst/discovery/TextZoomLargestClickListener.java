/*
 * Largest step of the same text-size control. It uses a 150 percent zoom when
 * getX5WebViewExtension returns null and the LARGEST size otherwise, and stores the choice in
 * appState as "large", not "largest".
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

class TextZoomLargestClickListener implements View.OnClickListener {
    final TextSizeClickListener panel;

    TextZoomLargestClickListener(TextSizeClickListener textPanel) {
        this.panel = textPanel;
    }

    @Override
    public void onClick(View v) {
        com.tencent.smtt.sdk.WebSettings settings = panel.activity.webView.getSettings();
        if (panel.activity.webView.getX5WebViewExtension() == null) {
            settings.setTextZoom(150);
        } else {
            settings.setTextSize(com.tencent.smtt.sdk.WebSettings.TextSize.LARGEST);
        }

        panel.activity.appState.setTextSize("large");
    }
}
