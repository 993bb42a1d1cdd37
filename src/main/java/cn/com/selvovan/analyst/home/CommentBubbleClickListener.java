/*
 * Builds and shows the reply/copy popup bubble when a reply row is tapped. It finds the reply in
 * the activity's groupedComments by comment position and reply index, stores the new PopupWindow
 * in the activity's popupWindow field so the bubble's two option listeners can dismiss it, and
 * offsets it from the activity's last recorded touch coordinates.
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

class CommentBubbleClickListener implements View.OnClickListener {
    final int position;
    final int subPosition;
    final NewsCommentAdapter adapter;

    CommentBubbleClickListener (NewsCommentAdapter adapter, final int position, final int subPosition) {
        this.adapter = adapter;
        this.position = position;
        this.subPosition = subPosition;
    }

    @Override
    public void onClick(View view) {
        // 弹出回复/复制气泡
        View contentView= adapter.inflater.inflate(R.layout.bubble_pop,null);
        TextView answer=(TextView) contentView.findViewById(R.id.answer);
        TextView copy=(TextView) contentView.findViewById(R.id.copy);
        // Looked up at click time, so the bubble acts on whatever sits at these indices now, not
        // when the row was bound.
        CommentData tmpComment = adapter.activity.groupedComments.get(position).get(subPosition);

        adapter.activity.popupWindow=new PopupWindow(contentView, adapter.activity.getPopupWidth(), adapter.activity.getPopupHeight(),true);
        adapter.activity.popupWindow.setFocusable(true);
        adapter.activity.popupWindow.setOutsideTouchable(true);
        adapter.activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        answer.setOnClickListener(new BubbleAnswerClickListener(this, tmpComment));
        copy.setOnClickListener(new BubbleCopyClickListener(this, tmpComment));
        DisplayMetrics metrics = new DisplayMetrics();
        adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        LinearLayout layout=(LinearLayout) adapter.activity.findViewById(R.id.comment_root);
        // Example: with the anchor's bottom-left at the corner of a 1920-pixel-high screen, a
        // touch at (400, 1000) and a 200x100 popup give offsets (350, -1020), so the bubble's
        // bottom edge sits at the touch height, starting a quarter of its width left of the
        // finger.
        adapter.activity.popupWindow.showAsDropDown(layout, (int)adapter.activity.lastTouchRawX-adapter.activity.getPopupWidth()/4, (int)adapter.activity.lastTouchRawY-screenHeight-adapter.activity.getPopupHeight());
    }

}
