/*
 * Moves the row's followed user into the tapped group through SetConcernGroupTask, and closes the
 * popup at once without waiting for the server.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final GroupPopupClickListener parent;

	GroupItemClickListener(GroupPopupClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes groupList directly, because the popup's SimpleAdapter is built on that
		// same list.
		HashMap<String, String> h = this.parent.adapter.activity.groupList
				.get(position);
		String name = h.get("group_name");
		new SetConcernGroupTask(this, name).execute();

		this.parent.adapter.activity.groupPopup.dismiss();
	}
}
