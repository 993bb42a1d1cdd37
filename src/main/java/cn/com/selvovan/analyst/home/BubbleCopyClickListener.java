/*
 * Handles the copy option in a comment's popup bubble: it closes the activity's shared popup, puts
 * the chosen comment's text on the system clipboard and confirms with a short toast.
 */
package cn.com.selvovan.analyst.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.com.selvovan.analyst.home.model.CommentData;

//点击复制后的响应事件
class BubbleCopyClickListener implements View.OnClickListener {
    final CommentData comment;
    final CommentBubbleClickListener listener;

    BubbleCopyClickListener(CommentBubbleClickListener listener, CommentData comment) {
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // 复制
        listener.adapter.activity.popupWindow.dismiss();
        //获取剪贴板
        ClipboardManager clipboard = (ClipboardManager) listener.adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Whatever the clipboard held before is replaced by the comment's plain text.
        clipboard.setText(comment.comment);

        Toast.makeText(listener.adapter.activity, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}
