/*
 * Applies the server reply to a report like in ReportDetailActivity. A body containing "true"
 * locks the checkbox as checked, turns the count red and raises it by one. Otherwise the checkbox
 * is unchecked again, undoing the tick the click left, and a toast reports failure.
 */
package cn.com.selvovan.analyst.discovery;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.selvovan.analyst.discovery.http.ResponseCallback;
import cn.com.selvovan.analyst.discovery.exception.BaseException;

class ReportLikeCallback implements ResponseCallback {
    final ReportDetailActivity activity;
    private CheckBox likeBox;
    private TextView countView;

    public ReportLikeCallback(ReportDetailActivity activity, View view, TextView textView) {
        this.activity = activity;
        this.likeBox = (CheckBox) view;
        this.countView = textView;
    }

    @Override
    public void onFailure(BaseException requestException) {
        Toast.makeText(activity, "无网络连接", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(String responseMsg) {
        System.out.println(responseMsg);
        if (responseMsg.contains("true")) {
            Toast.makeText(activity, "点赞成功", Toast.LENGTH_LONG).show();
            likeBox.setChecked(true);
            likeBox.setEnabled(false);
            countView.setTextColor(Color.argb(255, 255, 58, 61));
            // The count is read back from the TextView itself, so it must hold a plain integer;
            // for example, "12" becomes "13".
            countView.setText("" + (Integer.parseInt(countView.getText().toString()) + 1));
        } else {
            likeBox.setChecked(false);
            Toast.makeText(activity, "点赞失败", Toast.LENGTH_LONG).show();
        }
    }
}
