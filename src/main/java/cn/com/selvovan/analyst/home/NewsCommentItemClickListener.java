/*
 * Opens a small popup near the touched comment row. The popup offers reply and copy actions for
 * that comment. It is stored in activity.popupWindow so that the two action listeners can dismiss
 * it.
 */
package cn.com.selvovan.analyst.home;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.home.model.CommentData;

class NewsCommentItemClickListener implements AdapterView.OnItemClickListener {
    final NewsDetailActivity activity;

    NewsCommentItemClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        // A ListView's header and footer rows report id -1 and open no popup. Any other id is used
        // directly as an index into activity.comments.
        if (id == -1) {
            return;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.bubble_pop, null);
        TextView answerView = (TextView) view.findViewById(R.id.answer);
        TextView copyView = (TextView) view.findViewById(R.id.copy);

        final CommentData comment = activity.comments.get((int) id);

        activity.popupWindow = new PopupWindow(view, activity.getPopupWidth(), activity.getPopupHeight(), true);
        activity.popupWindow.setFocusable(true);
        activity.popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup close it.
        activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());

        answerView.setOnClickListener(new NewsCommentReplyClickListener(this, comment));
        copyView.setOnClickListener(new NewsCommentCopyClickListener(this, comment));
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;

        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.comment_root);
        // Offsets are measured from comment_root's bottom-left corner. For example, a touch at raw
        // x 400 and y 1500, with a 300 by 120 popup on a 1920-pixel screen, gives x 325 and y
        // -540. If comment_root ends at the screen bottom, the popup's bottom edge then sits at
        // the touch point.
        activity.popupWindow.showAsDropDown(layout,
                (int) activity.lastTouchRawX - activity.getPopupWidth() / 4, (int) activity.lastTouchRawY - screenHeight - activity.getPopupHeight());

    }
}
