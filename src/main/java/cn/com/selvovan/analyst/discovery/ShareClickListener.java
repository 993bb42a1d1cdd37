/*
 * Starts WXEntryActivity on click, passing the report's title, page URL and image URL under the
 * keys title, url and url_img. The report is fixed at construction, so it must be the one being
 * viewed.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.WXEntryActivity;
import cn.com.selvovan.analyst.discovery.model.Report;

class ShareClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;
    final Report report;

    ShareClickListener(ReportDetailActivity reportDetailActivity, Report report) {
        this.activity = reportDetailActivity;
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("title", report.getTitle());
        intent.putExtra("url", report.getUrl());
        intent.putExtra("url_img", report.getUrl_img());
        intent.setClass(activity, WXEntryActivity.class);
        activity.startActivity(intent);
    }
}
