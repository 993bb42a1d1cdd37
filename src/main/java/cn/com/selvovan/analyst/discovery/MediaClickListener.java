/*
 * Opens one media attachment when its view is clicked. The url and list position are fixed at
 * construction. The full path is BaseApi.imageUrl followed by that url.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

import cn.com.selvovan.analyst.discovery.api.BaseApi;

class MediaClickListener implements View.OnClickListener {

    private int position;
    private String url;
    final MessageDetailActivity activity;

    public MediaClickListener(MessageDetailActivity activity, String url, int position) {
        this.activity = activity;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String path = BaseApi.imageUrl + this.url;
        activity.openAttachment(path, position);
    }
}
