/*
 * Sends a like for the report shown in ReportDetailActivity. The request body is built from the
 * app state and the report author's user id, and the report id comes from the activity's dataItem.
 * The reply goes to ReportLikeCallback, which updates the given checkbox and count text.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.selvovan.analyst.discovery.model.BaseRequest;
import cn.com.selvovan.analyst.discovery.model.Report;

class LikeClickListener implements View.OnClickListener {
    final ReportDetailActivity activity;
    final Report report;
    final CheckBox likeBox;
    final TextView countView;

    LikeClickListener(ReportDetailActivity reportDetailActivity, Report report, CheckBox checkBox, TextView textView) {
        this.activity = reportDetailActivity;
        this.report = report;
        this.likeBox = checkBox;
        this.countView = textView;
    }

    @Override
    public void onClick(View v) {
        activity.msgApi.setReportThumbsUpById(BaseRequest.createZanMsgRequestData(activity.appState, report.getUser_id()), activity.dataItem.getReport_id(), new ReportLikeCallback(activity, likeBox, countView));
    }
}
