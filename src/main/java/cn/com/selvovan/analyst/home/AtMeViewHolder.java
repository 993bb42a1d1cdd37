/*
 * Holds one row's views, found once at inflation, so AtMeAdapter.getView can refill recycled rows
 * without looking them up again.
 */
package cn.com.selvovan.analyst.home;

import android.widget.ImageView;
import android.widget.TextView;

class AtMeViewHolder{
    ImageView head;
    TextView nickname;
    TextView time;
    TextView comment;
    TextView hint;
    TextView title;
    TextView content;
    final AtMeAdapter adapter;
    AtMeViewHolder(AtMeAdapter self){
        adapter=self;
    }
}
