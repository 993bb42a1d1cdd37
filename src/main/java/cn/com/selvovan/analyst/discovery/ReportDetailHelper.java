package cn.com.selvovan.analyst.discovery;

import android.content.Context;

public class ReportDetailHelper {
    final ReportDetailActivity activity;
    private Context context;

    /**
     * Only keeps the activity and context; it has no behaviour of its own.
     */
    public ReportDetailHelper(ReportDetailActivity reportDetailActivity, Context context) {
        this.activity = reportDetailActivity;
        this.context = context;
    }
}
