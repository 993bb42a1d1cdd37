/*
 * Shows the intent's content extra as a short toast over the main activity; a missing or empty
 * extra shows nothing.
 */
package cn.com.selvovan.analyst;

import android.content.Intent;
import android.widget.Toast;

/**
 * 收到推送消息时提示消息内容。
 */
class PushMessageListener {
    final MainActivity activity;

    PushMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    void onPushMessage(Intent intent) {
        String content = intent.getStringExtra("content");
        if (content != null && content.length() > 0) {
            Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
        }
    }
}
