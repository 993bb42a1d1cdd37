/*
 * Caches one chat row's views and records whether the row was inflated with the left layout.
 */
package cn.com.selvovan.analyst.me;

import android.widget.ImageView;
import android.widget.TextView;

class ChatViewHolder {
    public TextView timeText;
    public TextView contentText;
    public ImageView avatarImage;
    public boolean isLeft = true;
}
