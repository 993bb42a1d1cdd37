/*
 * Hands the name typed in AddGroupDialog to a new CreateGroupTask, which reaches the activity back
 * through this callback.
 */
package cn.com.selvovan.analyst.me;

class GroupNameCallback implements InputCallback {
	final CreateGroupClickListener parent;

	GroupNameCallback(CreateGroupClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onInput(String text) {
		new CreateGroupTask(this, text).execute();
	}
}
