/*
 * Opens a reply/copy bubble next to a tapped comment in CommentListActivity. The popup is stored
 * on the activity so the reply and copy listeners can dismiss it. It is placed using the
 * activity's last recorded touch point and the popup sizes.
 */
package cn.com.selvovan.analyst.home;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.home.model.CommentData;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentListActivity activity;

    CommentItemClickListener(CommentListActivity self) {
        activity=self;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long position) {

        //-1代表点击的是footView
        if (position != -1) {

            //点击一条评论，弹出对话框

            View v = activity.getLayoutInflater().inflate(R.layout.bubble_pop,null);

            TextView answer=(TextView)v.findViewById(R.id.answer);
            TextView copy = (TextView)v.findViewById(R.id.copy);

            final CommentData comment = activity.comments.get((int)position);

            // Width and height come from getPopupWidth and getPopupHeight. Those same sizes
            // are used to offset the popup below.
            activity.popupWindow = new PopupWindow(v, activity.getPopupWidth(),
                    activity.getPopupHeight(),true);
            activity.popupWindow.setFocusable(true);
            activity.popupWindow.setOutsideTouchable(true);
            // A background drawable is set so touches outside the popup can dismiss it.
            activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            answer.setOnClickListener(new CommentItemReplyClickListener(this, comment));
            copy.setOnClickListener(new CommentItemCopyClickListener(this, comment));
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int realHeightpx = metrics.heightPixels;

            LinearLayout footView = (LinearLayout)activity.findViewById(R.id.comment_root);

            // Offsets are relative to the bottom-left of comment_root. Example: touchX 400 with
            // popup width 200 gives x = 350. touchY 900, screen height 1920 and popup height 100
            // give y = 900 - 1920 - 100 = -1120, and a negative y moves the popup up from the
            // anchor.
            activity.popupWindow.showAsDropDown(footView, (int) activity.touchX-activity.getPopupWidth()/4,
                    (int) activity.touchY-realHeightpx - activity.getPopupHeight());
        }
    }
}
