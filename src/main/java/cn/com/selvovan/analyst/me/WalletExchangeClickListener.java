/*
 * Starts a prize exchange when an entry's exchange button is tapped. It keeps the adapter, the
 * entry, its row position and its view holder. Each click creates and runs a new ExchangePrizeTask
 * and hands it this listener, so those fields travel with the task.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

import cn.com.selvovan.analyst.me.model.WalletInfoData;

class WalletExchangeClickListener implements View.OnClickListener {
    final WalletInfoData info;
    final int position;
    final ExchangeViewHolder holder;
    final WalletAdapter adapter;

    WalletExchangeClickListener(WalletAdapter adapter, final WalletInfoData info, final int position, final ExchangeViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ExchangePrizeTask task = new ExchangePrizeTask(this);
        task.execute();
    }
}
