/*
 * Dialog that asks for one line of text and hands it to an InputCallback. The layout, input field
 * and both buttons are bound in onCreate, so inputField stays null until the dialog is first
 * shown. The cancel listener only dismisses; the confirm listener reads inputField, calls
 * callback.onInput, then dismisses.
 */
package cn.com.selvovan.analyst.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

public class AddGroupDialog extends Dialog {
	InputCallback callback;
	/**
	 * Built at construction with a reference to this dialog and attached to the positive button in
	 * onCreate.
	 */
	private View.OnClickListener confirmListener = new AddGroupConfirmListener(this);

	EditText inputField;

	public AddGroupDialog(Context context, InputCallback callback) {
		super(context);
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_add_new_group);

		inputField = (EditText) findViewById(R.id.message);

		TextView negativeButton = (TextView) findViewById(R.id.negativeButton);
		negativeButton.setOnClickListener(new AddGroupCancelListener(this));
		TextView positiveButton = (TextView) findViewById(R.id.positiveButton);
		positiveButton.setOnClickListener(confirmListener);
	}
}
