/*
 * Opens a message attachment by prefixing the stored path with BaseApi.imageUrl and passing the
 * type code unchanged to MessageDetailActivity.openAttachment.
 */
package cn.com.selvovan.analyst.discovery;

import android.view.View;

import cn.com.selvovan.analyst.discovery.api.BaseApi;

/**
 * 消息详情中点击音频/视频附件：type -1001 音频，-1002 视频，地址加上imageUrl前缀。
 */
class AttachClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;
    private final String url;
    private final int type;

    AttachClickListener(MessageDetailActivity activity, String url, int type) {
        this.activity = activity;
        this.url = url;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        activity.openAttachment(BaseApi.imageUrl + url, type);
    }
}
