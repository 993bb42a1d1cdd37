/*
 * Caches a private-letter row's avatar, nickname and content views, so recycled rows skip repeated
 * findViewById lookups.
 */
package cn.com.selvovan.analyst.home;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter的Item包含控件类
 */
class ViewHolder {
    ImageView headView;
    TextView nicknameView;
    TextView contentView;
    final PrivateLetterAdapter adapter;

    ViewHolder(PrivateLetterAdapter adapter) {
        this.adapter = adapter;
    }
}
