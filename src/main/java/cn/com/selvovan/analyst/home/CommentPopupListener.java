/*
 * Opens a small bubble popup with reply and copy actions for the reply at groupPosition and
 * childPosition. The popup is kept in activity.popupWindow so that the two action listeners
 * created here can dismiss it. It is positioned near the last touch point that the activity
 * recorded.
 */
package cn.com.selvovan.analyst.home;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.home.model.CommentData;

class CommentPopupListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final int groupPosition;
    /**
     * Both positions index into activity.commentGroups and must still be valid when the click
     * happens.
     */
    final int childPosition;

    CommentPopupListener(CommentListAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
    @Override
    public void onClick(View arg0) {

        View contentView = adapter.activity.getLayoutInflater().inflate(R.layout.bubble_pop, null);
        TextView reply = (TextView) contentView.findViewById(R.id.answer);
        TextView copy = (TextView) contentView.findViewById(R.id.copy);

        // Looked up at click time, so it reflects the current contents of commentGroups rather
        // than the contents at bind time.
        final CommentData data = adapter.activity.commentGroups.get(groupPosition).get(childPosition);
        // Width comes from getPopupWidth and height from getPopupHeight; the final true makes
        // the popup focusable.
        adapter.activity.popupWindow = new PopupWindow(contentView, adapter.activity.
                getPopupWidth(), adapter.activity.getPopupHeight(), true);
        adapter.activity.popupWindow.setFocusable(true);
        adapter.activity.popupWindow.setOutsideTouchable(true);
        // With a background drawable and outside-touchable set, a touch outside the popup
        // dismisses it.
        adapter.activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        reply.setOnClickListener(new CommentPopupReplyClickListener(this, data));
        copy.setOnClickListener(new CommentPopupCopyClickListener(this, data));

        DisplayMetrics dm = new DisplayMetrics();
        adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen height, used to turn the offset below comment_root into an absolute position
        // near the touch.
        int heightPixels = dm.heightPixels;
        LinearLayout rootView = (LinearLayout) adapter.activity.findViewById(R.id.comment_root);
        // showAsDropDown offsets from the bottom-left corner of comment_root. For example, with
        // touchY 1000, screen height 1920 and popup height 200, yoff = 1000 - 1920 - 200 = -1120.
        // The x offset moves the popup a quarter of its width left of touchX.
        adapter.activity.popupWindow.showAsDropDown(rootView, (int)adapter.activity.touchX - adapter.activity.getPopupWidth()/4, (int)adapter.activity.touchY - heightPixels - adapter.activity.getPopupHeight());
    }
}
