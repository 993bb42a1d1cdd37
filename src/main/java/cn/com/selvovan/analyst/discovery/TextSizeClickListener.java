/*
 * Shows a bottom-anchored dialog with four text-size radio buttons each time its view is clicked.
 * Each size button gets its own listener built with this object as parent, and those listeners
 * reach activity.webView and activity.appState through it. The button matching the stored size is
 * pre-checked, and the cancel view is wired to the dialog.
 */
package cn.com.selvovan.analyst.discovery;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import cn.com.selvovan.analyst.R;

class TextSizeClickListener implements View.OnClickListener {

    final ReportDetailActivity activity;

    TextSizeClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new Dialog and layout are built on every click; nothing is reused between clicks.
        final Dialog dlg = new Dialog(activity, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialog = inflater.inflate(R.layout.dialog_report_resize, null);
        RadioButton textSmall = (RadioButton)dialog.findViewById(R.id.resize_text_small);
        textSmall.setOnClickListener(new SmallTextSizeClickListener(this));
        RadioButton textMiddle = (RadioButton)dialog.findViewById(R.id.resize_text_middle);
        textMiddle.setOnClickListener(new MiddleTextSizeClickListener(this));
        RadioButton textBig = (RadioButton)dialog.findViewById(R.id.resize_text_big);
        textBig.setOnClickListener(new TextZoomBigClickListener(this));
        RadioButton textLarge = (RadioButton)dialog.findViewById(R.id.resize_text_large);
        textLarge.setOnClickListener(new TextZoomLargestClickListener(this));
        String size = activity.appState.getTextSize();
        // Unknown values leave all buttons unchecked. Each button is set from its own key.
        switch (size) {
            case "small":
                textSmall.setChecked(true);
                break;
            case "middle":
                textMiddle.setChecked(true);
                break;
            case "big":
                textBig.setChecked(true);
                break;
            case "large":
                textLarge.setChecked(true);
                break;
        }

        // Only the cancel listener receives dlg. The size listeners hold no dialog reference, so
        // picking a size does not close the dialog through them.
        dialog.findViewById(R.id.tv_cancel)
                .setOnClickListener(new DismissDialogClickListener(this, dlg));
        dlg.setContentView(dialog);
        // getWindow is read after setContentView. setGravity and setLayout then place the dialog
        // along the bottom edge at full width and content height.
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.show();
    }
}
