/*
 * Copies a comment's text to the clipboard from the popup's copy action. It first closes the popup
 * held on the activity, then stores the text and confirms with a toast.
 */
package cn.com.selvovan.analyst.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.com.selvovan.analyst.home.model.CommentData;

class CommentPopupCopyClickListener implements View.OnClickListener {

    final CommentPopupListener listener;
    final CommentData data;

    CommentPopupCopyClickListener(CommentPopupListener listener, CommentData data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onClick(View arg0) {
        // popupWindow must already be the one opened by CommentPopupListener; closing it comes
        // before the copy.
        listener.adapter.activity.popupWindow.dismiss();
        ClipboardManager c = (ClipboardManager) listener.adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts data.comment on the clipboard as plain text.
        c.setText(data.comment);
        Toast.makeText(listener.adapter.activity,"内容已复制到剪贴板",Toast.LENGTH_SHORT).show();
    }
}
