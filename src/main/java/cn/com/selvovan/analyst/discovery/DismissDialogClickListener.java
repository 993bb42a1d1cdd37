/*
 * Click handler that dismisses the one Dialog given at construction; nothing else changes on
 * click.
 */
package cn.com.selvovan.analyst.discovery;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final TextSizeClickListener panel;
    final Dialog dialog;

    DismissDialogClickListener(TextSizeClickListener textPanel, Dialog dialog) {
        this.panel = textPanel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
