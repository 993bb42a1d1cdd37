/*
 * Toggles the collected-news screen between normal and edit mode: it swaps the toggle label and
 * asks the adapter to redraw, so the delete buttons appear or disappear.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;
import android.widget.TextView;

class CollectNewsEditListener implements View.OnClickListener {
    final CollectNewsActivity activity;
    final TextView toggleText;

    CollectNewsEditListener(CollectNewsActivity activity, TextView toggleText) {
        this.activity = activity;
        this.toggleText = toggleText;
    }

    @Override
    public void onClick(View v) {
        if (activity.editMode) {
            toggleText.setText("编辑");
            // notifyDataSetChanged only schedules a rebind, so the rows are redrawn after editMode
            // below has already changed.
            activity.newsAdapter.notifyDataSetChanged();
            activity.editMode = false;
        }else {
            toggleText.setText("取消");
            activity.newsAdapter.notifyDataSetChanged();
            activity.editMode = true;
        }
    }
}
