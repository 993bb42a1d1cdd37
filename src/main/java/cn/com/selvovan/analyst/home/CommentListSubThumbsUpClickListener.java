/*
 * Handles a tap on a reply's like box. The listener carries the reply's data, its group and child
 * positions and the count view so that CommentListSubThumbsUpTask can update them. A tap that
 * leaves the box checked starts that task. A tap that unchecks it sets it checked again, so a like
 * cannot be withdrawn here.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.selvovan.analyst.home.model.CommentData;

class CommentListSubThumbsUpClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    final CheckBox checkBox;
    final CommentData data;
    final int groupPosition;
    final int childPosition;
    final TextView textView;

    CommentListSubThumbsUpClickListener(CommentListAdapter adapter, CheckBox checkBox, CommentData data, int groupPosition, int childPosition, TextView textView) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.data = data;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // CheckBox toggles itself before onClick runs, so checked here means the tap has just
        // added a like.
        if (checkBox.isChecked()) {
            CommentListSubThumbsUpTask task = new CommentListSubThumbsUpTask(this);
            task.execute();
        } else {
            checkBox.setChecked(true);
        }
    }
}
