package cn.com.selvovan.analyst.me;

/**
 * The caller passes an implementation into AddGroupDialog's constructor, and the dialog keeps it
 * in its callback field.
 */
public interface InputCallback {
	/**
	 * Called with the text entered in the dialog.
	 */

	public abstract void onInput(String input);
}
