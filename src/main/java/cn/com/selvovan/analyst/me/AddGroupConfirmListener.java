/*
 * Click handler for the confirm button: hands the typed text to the dialog's callback, then closes
 * the dialog.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class AddGroupConfirmListener implements View.OnClickListener {
	final AddGroupDialog dialog;

	AddGroupConfirmListener(AddGroupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Appending an empty string turns the Editable into a String before it reaches onInput.
		dialog.callback.onInput(dialog.inputField.getText() + "");
		dialog.dismiss();
	}
}
