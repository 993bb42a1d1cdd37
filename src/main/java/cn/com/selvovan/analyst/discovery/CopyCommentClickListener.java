/*
 * Popup menu action that closes the popup and copies the text of one comment to the system
 * clipboard, then confirms with a short toast.
 */
package cn.com.selvovan.analyst.discovery;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyCommentClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final int position;

    CopyCommentClickListener(BaseActivity baseActivity, int position) {
        activity = baseActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        //复制文本到 剪切板
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // As with the other list handlers, position is shifted by one to index the adapter; for
        // example, position 3 copies comment 2.
        cmb.setText(activity.adapter.getComment(position - 1).getComment());
        Toast.makeText(activity, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}
