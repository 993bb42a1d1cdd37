package cn.com.selvovan.analyst.discovery;

import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.discovery.api.BaseApi;

/**
 * Opens the attachment at the clicked index. The path is BaseApi.imageUrl followed by the item's
 * url.
 */
class AttachmentItemClickListener implements AdapterView.OnItemClickListener {

    final MessageDetailActivity activity;

    AttachmentItemClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String path = BaseApi.imageUrl + activity.attachAdapter.getUrl(i);
        // i is the position reported by the AdapterView; it is used both to look up the url and as
        // openAttachment's second argument.
        activity.openAttachment(path, i);
    }
}
