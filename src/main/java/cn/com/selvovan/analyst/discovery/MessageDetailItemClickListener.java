/*
 * Opens the activity's popup for a tapped row of the message detail list.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;
import android.widget.AdapterView;

/**
 * 消息详情
 */
class MessageDetailItemClickListener implements AdapterView.OnItemClickListener {
    final MessageDetailActivity activity;

    MessageDetailItemClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 0 is skipped and later positions are shifted down by one before reaching
        // popWidows. Any exception popWidows throws is caught and dropped.
        if (position - 1 >= 0) {
            try {
                activity.popWidows(position - 1);
            } catch (Exception e) {

            }
        }
    }
}
