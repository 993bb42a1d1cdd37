/*
 * Logs the outcome of push registration under the TPush tag: the device token on success, or the
 * error code and message on failure. Nothing else changes.
 */
package cn.com.selvovan.analyst;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 信鸽推送注册结果。
 */
class XGPushRegisterCallback implements XGIOperateCallback {
    final MainActivity activity;

    XGPushRegisterCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, int flag) {
        Log.d("TPush", "注册成功，设备token为：" + data);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
    }
}
