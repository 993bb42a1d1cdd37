package cn.com.selvovan.analyst.discovery;

import android.view.View;

class TextZoomLargestClickListener implements View.OnClickListener {
    final TextSizeClickListener panel;

    TextZoomLargestClickListener(TextSizeClickListener textPanel) {
        this.panel = textPanel;
    }

    @Override
    public void onClick(View v) {
        com.tencent.smtt.sdk.w settings = panel.activity.webView.getSettings();
        // Same split as the big-size listener: 150 percent on the plain path, the LARGEST enum
        // level on the X5 path.
        if (panel.activity.webView.getX5WebViewExtension() == null) {
            settings.a(150);
        } else {
            settings.a(com.tencent.smtt.sdk.aa.LARGEST);
        }

        // Stored as "large", not "largest".
        panel.activity.appState.saveTextSize("large");
    }
}
