/*
 * Holds the views of one bill row so that BillAdapter can rebind a recycled row without looking up
 * its children again.
 */
package cn.com.selvovan.analyst.me;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class BillViewHolder {
    final BillAdapter adapter;

    public CircleImageView headImage;

    public TextView contentText;

    public TextView incomeText;

    public TextView occurTimeText;

    BillViewHolder(BillAdapter adapter) {
        this.adapter = adapter;
    }
}
