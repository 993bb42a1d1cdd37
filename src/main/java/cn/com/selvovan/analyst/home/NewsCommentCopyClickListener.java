/*
 * Copy action of a comment's popup. It closes the popup, puts the comment's text on the clipboard
 * and shows a short toast. It reaches the activity through the item listener that built the popup,
 * so that popup must still be stored in activity.popupWindow.
 */
package cn.com.selvovan.analyst.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.com.selvovan.analyst.home.model.CommentData;

class NewsCommentCopyClickListener implements View.OnClickListener {
    final NewsCommentItemClickListener owner;
    final CommentData comment;

    NewsCommentCopyClickListener(NewsCommentItemClickListener owner, CommentData comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        owner.activity.popupWindow.dismiss();

        ClipboardManager cmb = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(comment.comment);

        Toast.makeText(owner.activity, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}
