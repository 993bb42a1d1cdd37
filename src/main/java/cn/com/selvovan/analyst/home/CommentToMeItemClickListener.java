package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.discovery.MessageDetailActivity;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessage;

/**
 * Opens the source of a comment-to-me row. A row flagged as a message opens MessageDetailActivity;
 * any other row opens NewsDetailActivity, and both are given the row's sourceId.
 */
class CommentToMeItemClickListener implements AdapterView.OnItemClickListener {

    final CommentToMeFragment fragment;

    CommentToMeItemClickListener(CommentToMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An id of -1 marks a row with no backing item, and the click is ignored.
        if (id != -1L) {
            // The row id, not the position, indexes the adapter's items.
            CommentToMeItem item = fragment.adapter.getItemAt((int) id);
            Intent intent;
            if (item.myCommentIsMessage) {
                intent = new Intent(fragment.getActivity(),MessageDetailActivity.class);
                // Only the message id is set on this DiscoverMessage, which travels under the
                // "data" extra.
                DiscoverMessage param = new DiscoverMessage();
                param.setMessage_id(item.sourceId);

                intent.putExtra("data", param);
            } else {
                intent = new Intent(fragment.getActivity(),NewsDetailActivity.class);
                // For news the id is passed as the "NewsID" extra string.
                intent.putExtra("NewsID",item.sourceId);
            }
            fragment.startActivity(intent);
        }
    }
}
