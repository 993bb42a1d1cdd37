/*
 * Opens PayRewardActivity for the current report. That screen takes a DiscoverMessageNews rather
 * than a Report, so this copies the title, user_nick_name, report id and user_attach_url into a
 * new one and sends it as the data extra. All other fields stay at their defaults.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.view.View;

import cn.com.selvovan.analyst.alipay.PayRewardActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;
import cn.com.selvovan.analyst.discovery.model.Report;

class RewardClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;
    final Report report;

    RewardClickListener(ReportDetailActivity reportDetailActivity, Report report) {
        this.activity = reportDetailActivity;
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        DiscoverMessageNews dto = new DiscoverMessageNews();
        dto.setTitle(report.getTitle());
        dto.setUser_nick_name(report.getUser_nick_name());
        dto.setReport_id(report.getReport_id());
        dto.setUser_attach_url(report.getUser_attach_url());//传过去 打赏界面用于显示

        intent.setClass(activity, PayRewardActivity.class);
        intent.putExtra("data", dto);
        activity.startActivity(intent);
    }
}
