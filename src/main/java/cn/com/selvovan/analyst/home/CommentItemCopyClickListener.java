/*
 * Copies the chosen comment's text to the clipboard. It first dismisses the activity's popup, then
 * writes comment.comment through the system ClipboardManager and confirms with a toast.
 */
package cn.com.selvovan.analyst.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.com.selvovan.analyst.home.model.CommentData;

//点击复制
class CommentItemCopyClickListener implements View.OnClickListener {
    final CommentItemClickListener parent;
    final CommentData comment;

    CommentItemCopyClickListener(CommentItemClickListener parent, CommentData comment) {
        this.parent=parent;
        this.comment=comment;
    }
    @Override
    public void onClick(View v) {
        // CommentItemClickListener creates the popup just before attaching this listener, so the
        // popup is set when the tap arrives.
        parent.activity.popupWindow.dismiss();
        ClipboardManager cm = (ClipboardManager) parent.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(comment.comment);
        Toast.makeText(parent.activity, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}
