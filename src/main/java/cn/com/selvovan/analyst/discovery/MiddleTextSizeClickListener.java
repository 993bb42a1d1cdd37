package cn.com.selvovan.analyst.discovery;

import android.view.View;

import com.tencent.smtt.sdk.aa;
import com.tencent.smtt.sdk.w;

/**
 * Same pattern as SmallTextSizeClickListener, with 100 or aa.NORMAL. It saves "middle", which
 * TextSizeClickListener matches to no radio button.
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
        w ws = parent.activity.webView.getSettings();
        if (parent.activity.webView.getX5WebViewExtension() == null) {
            ws.a(100);
        } else {
            ws.a(aa.NORMAL);
        }
        parent.activity.appState.setTextSize("middle");
    }
}
