/*
 * Supplies bill rows to a list: each BillData in the shared list becomes an inflated row showing
 * content, income, a trimmed occurrence time and an image loaded from attach_url. Rows are
 * recycled through a BillViewHolder stored as the view tag, so findViewById runs only when a row
 * is first inflated.
 */
package cn.com.selvovan.analyst.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.me.model.BillData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

class BillAdapter extends BaseAdapter {
    final BillActivity activity;

    private LayoutInflater inflater;

    /**
     * This is the list handed in, not a copy, so callers that clear and refill it must call
     * notifyDataSetChanged afterward.
     */
    private List<BillData> bills;

    private Context context;

    public BillAdapter(BillActivity activity, List list, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.bills = list;
        this.context = context;
    }

    public BillData getBill(int i) {
        return bills.get(i);
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int i) {
        return getBill(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row index, and the item click listener turns it back into an index for
        // getBill.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        BillViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lvitem_bill, null);

            holder = new BillViewHolder(this);

            holder.headImage = (CircleImageView) convertView.findViewById(R.id.head_image);
            holder.contentText = (TextView) convertView.findViewById(R.id.content_tv);
            holder.incomeText = (TextView) convertView.findViewById(R.id.income_tv);
            holder.occurTimeText = (TextView) convertView.findViewById(R.id.occur_time_tv);
            convertView.setTag(holder);
        }else {
            holder = (BillViewHolder) convertView.getTag();
        }

        BillData bill = bills.get(i);
        holder.contentText.setText(bill.content);
        holder.incomeText.setText(bill.income);

        if (bill.occur_time != null) {
            // Drops everything from the first dot onward, e.g. "10:20:30.0" becomes "10:20:30";
            // the result is written back into the BillData itself.
            bill.occur_time = bill.occur_time.replaceAll("\\..*", "");
        }

        ApiUtils.loadImage(bill.attach_url, holder.headImage);
        holder.occurTimeText.setText(bill.occur_time);

        return convertView;
    }
}
