/*
 * Handles a slideshow tap in one of two ways. If the package manager has a launch intent for a
 * fixed package, that app is started as a view action in a new task. Otherwise a web download page
 * is opened in whatever can view the address.
 */
package cn.com.selvovan.analyst.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 轮播点击：已安装则打开应用，否则打开下载页面
 */
class DownloadClickListener implements View.OnClickListener {
    final SlideShowView view;

    DownloadClickListener(SlideShowView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent startYouyiIntent = new Intent();
        Intent intent = view.activity.getPackageManager().getLaunchIntentForPackage("com.hundsun.sjkh.dsqh");
        // A null launch intent means the package is not installed or has no launcher activity.
        if (intent != null) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                view.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Uri uri = Uri.parse("http://www.pgyer.com/766w");
            startYouyiIntent = new Intent(Intent.ACTION_VIEW, uri);
            // This call has no catch, so an ActivityNotFoundException here propagates out of the
            // click.
            view.activity.startActivity(startYouyiIntent);
        }
    }
}
