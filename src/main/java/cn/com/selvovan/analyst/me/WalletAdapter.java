/*
 * Binds wallet entries to list rows, one row per WalletInfoData, each showing a name, an amount, a
 * time and an exchange button. Rows are recycled through an ExchangeViewHolder stored as the
 * view's tag. The items list is the same walletInfos list that LoadWalletInfoTask refills, so
 * notifyDataSetChanged is enough to redraw after a load. An entry whose exchange_flag is "0" gets
 * a live button that starts a WalletExchangeClickListener. Any other value, null included, shows a
 * disabled "已兑奖" button.
 */
package cn.com.selvovan.analyst.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.me.model.WalletInfoData;

import java.util.List;

/**
 * 钱包适配器
 */
class WalletAdapter extends BaseAdapter {
    final WalletActivity activity;
    private LayoutInflater inflater;
    List<WalletInfoData> items;
    Context context;

    /**
     * items arrives as a raw List and is read as WalletInfoData. The reference itself is stored,
     * so later changes to that list appear after notifyDataSetChanged.
     */
    public WalletAdapter(WalletActivity activity, List items, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    public WalletInfoData getItemData(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so ids shift whenever items change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExchangeViewHolder viewHolder = null;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_wallet, null);
            viewHolder = new ExchangeViewHolder(this);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.prize_name_tv);
            viewHolder.exchangeButton = (Button) convertView.findViewById(R.id.exchange_btn);
            viewHolder.pointsText = (TextView) convertView.findViewById(R.id.prize_money_tv);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.occur_time_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExchangeViewHolder) convertView.getTag();
        }

        // 填充奖品
        final WalletInfoData data = items.get(position);
        viewHolder.titleText.setText(data.name);
        viewHolder.pointsText.setText(data.money);
        // Cuts everything from the first dot to the end, so "12:30:45.0" becomes "12:30:45". The
        // trimmed value is written back into the item, and a second pass leaves it unchanged.
        if (data.occur_time != null) data.occur_time = data.occur_time.replaceAll("\\..*", "");
        viewHolder.timeText.setText(data.occur_time);
        // Each bound row resets the text, enabled state and background, because a recycled view
        // may still show the previous entry's state.
        if (data.exchange_flag != null && data.exchange_flag.equals("0")) {
            viewHolder.exchangeButton.setText("兑奖");
            viewHolder.exchangeButton.setEnabled(true);
            viewHolder.exchangeButton.setBackgroundResource(R.drawable.btn_exchange_n);
            viewHolder.exchangeButton.setOnClickListener(new WalletExchangeClickListener(this, data, position, viewHolder));
        } else {
            viewHolder.exchangeButton.setText("已兑奖");
            viewHolder.exchangeButton.setEnabled(false);
            viewHolder.exchangeButton.setBackgroundResource(R.drawable.btn_exchange_h);
        }

        return convertView;
    }
}
