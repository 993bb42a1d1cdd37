/*
 * Opens MyPageActivity on click for the author of the given report, with isMypage set to false and
 * the author's id under userID. The report is captured at construction, so it must be the one on
 * screen.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.discovery.model.Report;
import cn.com.selvovan.analyst.me.MyPageActivity;

class OpenUserPageClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;
    final Report report;

    OpenUserPageClickListener(ReportDetailActivity reportDetailActivity, Report report) {
        this.activity = reportDetailActivity;
        this.report = report;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, MyPageActivity.class);
        intent.putExtra("isMypage", false);
        intent.putExtra("userID", report.getUser_id());//打开报告中某人的详情页面 带有此人的ID
        activity.startActivity(intent);
    }
}
