/*
 * Caches the title, time, points and exchange button of one wallet row for WalletAdapter;
 * ExchangePrizeTask updates the button through it.
 */
package cn.com.selvovan.analyst.me;

import android.widget.Button;
import android.widget.TextView;

class ExchangeViewHolder {
    final WalletAdapter adapter;

    public TextView titleText;

    public TextView timeText;

    public TextView pointsText;

    public Button exchangeButton;

    ExchangeViewHolder(WalletAdapter adapter) {
        this.adapter = adapter;
    }
}
