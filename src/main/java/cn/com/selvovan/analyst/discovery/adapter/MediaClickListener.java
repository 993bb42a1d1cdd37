/*
 * Forwards a media tap to the owning DiscoverMessageAdapter's MediaSelectListener, shaping the
 * payload by type. The three-argument constructor, used for audio and video tiles, leaves urls
 * null. The four-argument one carries the grid's URL list.
 */
package cn.com.selvovan.analyst.discovery.adapter;

import android.view.View;

import cn.com.selvovan.analyst.discovery.api.BaseApi;

import java.util.ArrayList;

class MediaClickListener implements View.OnClickListener {
    final DiscoverMessageAdapter owner;
    private int type;
    private String url;
    private ArrayList<String> urls;

    public MediaClickListener(DiscoverMessageAdapter owner, String url, int type) {
        this.owner = owner;
        this.url = url;
        this.type = type;
    }

    public MediaClickListener(DiscoverMessageAdapter owner, String url, int type, ArrayList urls) {
        this.owner = owner;
        this.url = url;
        this.type = type;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        // Read at tap time; with no listener set, the tap does nothing.
        if (owner.mediaClickListener != null) {
            // Audio and video get the url with the imageUrl prefix.
            if (type == -1002) {
                owner.mediaClickListener.onMediaClick(BaseApi.imageUrl + url, -1002, urls);
            } else if (type == -1001) {
                owner.mediaClickListener.onMediaClick(BaseApi.imageUrl + url, -1001, urls);
            } else {
                // Any other type, such as a grid index from ImageGridAdapter, gets the url wrapped
                // in a full-width img tag. The type and URL list are passed through unchanged.
                owner.mediaClickListener.onMediaClick("<img src=\"" + url + "\" width=\"100%\" style=\"padding:0;margin:0\"/>", type, urls);
            }
        }
    }
}
