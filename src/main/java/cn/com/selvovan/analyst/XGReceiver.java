/*
 * Forwards each received broadcast intent to the listener set through setListener; broadcasts that
 * arrive before a listener is set, or after it is cleared with null, are dropped.
 */
package cn.com.selvovan.analyst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 信鸽推送消息广播接收器，交给PushMessageListener处理。
 */
public class XGReceiver extends BroadcastReceiver {
    private PushMessageListener listener;

    public void setListener(PushMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onPushMessage(intent);
        }
    }
}
