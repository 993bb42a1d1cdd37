/*
 * Reads incoming SMS broadcasts. For each message whose sender address contains "106", it hands
 * the body to a shared callback and aborts the broadcast. Each verification screen creates its own
 * receiver and sets its own listener on it.
 */
package cn.com.selvovan.analyst.login;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SMSBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Static, so every receiver instance shares one callback and the latest setListener call wins.
	 */
	private static StringCallback listener;

	public void setListener(StringCallback listener) {
		SMSBroadcastReceiver.listener = listener;
	}

	@SuppressLint("SimpleDateFormat")
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Object[] pdus = (Object[]) intent.getExtras().get("pdus");
			for (Object pdu : pdus) {
				SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
				String address = message.getDisplayOriginatingAddress();
				String body = message.getDisplayMessageBody();
				long timestamp = message.getTimestampMillis();
				Date date = new Date(timestamp);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				dateFormat.format(date);
				// A message split into several parts calls the listener once per matching part.
				if (address.indexOf("106") >= 0) {
					listener.onResult(body);
					this.abortBroadcast();
				}
			}
		}
	}

}
