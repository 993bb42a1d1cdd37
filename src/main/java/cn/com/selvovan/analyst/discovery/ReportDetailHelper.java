/*
 * Bridges the report web page to native code. Page scripts call openImage with an image address,
 * and openImage starts ShowWebImageActivity with that address in the image extra, using the stored
 * context rather than the activity field.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class ReportDetailHelper {
    final ReportDetailActivity activity;
    private Context context;

    /**
     * 研报网页的JavaScript接口：点击网页中的图片时打开大图。
     */
    public ReportDetailHelper(ReportDetailActivity reportDetailActivity, Context context) {
        this.activity = reportDetailActivity;
        this.context = context;
    }

    @JavascriptInterface
    public void openImage(String img) {
        Intent intent = new Intent(context, ShowWebImageActivity.class);
        intent.putExtra("image", img);
        context.startActivity(intent);
    }
}
