/*
 * Opens the group popup for one followed-user row when its more button is tapped. The popup lists
 * the activity's groups and a new-group entry. Group taps go to GroupItemClickListener and the
 * entry goes to CreateGroupClickListener, and both read the row's user and position from this
 * object. The popup is kept in activity.groupPopup so that those listeners can dismiss it.
 */
package cn.com.selvovan.analyst.me;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

class GroupPopupClickListener implements View.OnClickListener {
	final ConcernUserAdapter adapter;
	final ConcernUser item;
	final int position;
	final ConcernUserViewHolder holder;

	GroupPopupClickListener(ConcernUserAdapter adapter, ConcernUser item,
			int position, ConcernUserViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// 自定义弹窗
		// 获取提示框窗口View
		View gl = LayoutInflater.from(adapter.context).inflate(
				R.layout.lv_concern_group, null);
		// 获取ListView组件
		ListView gListView = (ListView) gl.findViewById(R.id.group_lv);
		gListView.setOnItemClickListener(new GroupItemClickListener(this));

		TextView tv = (TextView) gl.findViewById(R.id.group_name_new_tv);
		tv.setOnClickListener(new CreateGroupClickListener(this));

		// 为ListView组件设置Adapter
		SimpleAdapter groupAdapter = new SimpleAdapter(this.adapter.activity,
				this.adapter.activity.groupList, R.layout.lvitem_concern_group,
				new String[] { "group_name" },
				new int[] { R.id.group_name_tv });
		gListView.setAdapter(groupAdapter);
		gListView.setDivider(null);
		// 创建提示框
		this.adapter.activity.groupPopup = new PopupWindow(gl,
				this.adapter.activity.getDefaultWidth(),
				this.adapter.activity.toPixels(groupAdapter.getCount() + 1), true);
		this.adapter.activity.groupPopup.setFocusable(true);
		this.adapter.activity.groupPopup.setOutsideTouchable(true);
		// On older Android versions, a PopupWindow closes on an outside touch only when it has a
		// background drawable.
		this.adapter.activity.groupPopup.setBackgroundDrawable(new BitmapDrawable());
		this.adapter.activity.groupPopup.update();

		this.adapter.activity.groupPopup.showAsDropDown(holder.moreButton);
	}
}
