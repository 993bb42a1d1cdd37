/*
 * Screen for composing a text message with a chosen message type. onCreate wires the save and
 * cancel texts, starts LoadMessageTypeTask with this activity, and prepares a non-cancelable
 * progress dialog. fillUserTypeSpinner turns messageTypes, a JSON array of objects with a
 * "message_type" field, into the spinner's entries. The package-visible accessors give the typed
 * text and the selected type to other code, such as SendUserMessageTask, which the save text
 * starts.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置个人消息
 */
public class SetUserMessageActivity extends Activity implements View.OnClickListener {

	/**
	 * 内容编辑框
	 */
	private EditText contentEdit;
	
	final String getContentText(){
		return this.contentEdit.getText().toString();
	}

	/**
	 * 所有用户类型列表
	 */
	JSONArray messageTypes;
	/**
	 * 用户类型
	 */
	private Spinner userTypeSpinner;
	
	/**
	 * Reads the spinner's current item as text, so an adapter must already be installed by
	 * fillUserTypeSpinner.
	 */
	final String getSelectedUserType(){
		return this.userTypeSpinner.getSelectedItem().toString();
	}
	
	/**
	 * messageTypes must be assigned before this runs, since its length sizes the array. An entry
	 * that fails to parse stays null, and an empty array leaves the spinner without an adapter.
	 */
	protected void fillUserTypeSpinner (){
		String[] typeArray = new String[messageTypes.length()];
		for (int i = 0; i < messageTypes.length(); i++) {

			JSONObject obj;
			try {
				obj = (JSONObject) messageTypes.get(i);
				typeArray[i] = obj.getString("message_type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (typeArray.length > 0) {
			ArrayAdapter<String> twoLevelSpinnerAdapter = new ArrayAdapter<String>(
					SetUserMessageActivity.this,
					R.layout.spinner_item_layout_messsage, typeArray);
			this.userTypeSpinner.setAdapter(twoLevelSpinnerAdapter);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_text:
			//保存输入内容
			new SendUserMessageTask(this).execute();
			break;
		case R.id.cancel_tv:
			//取消编辑
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_user_message_text);
		
		this.contentEdit = (EditText) findViewById(R.id.content_et);
		this.userTypeSpinner = (Spinner) findViewById(R.id.usertype_spinner);
		
		TextView cancelView = (TextView) findViewById(R.id.cancel_tv);
		TextView saveView = (TextView) findViewById(R.id.save_text);
		cancelView.setOnClickListener(this);
		saveView.setOnClickListener(this);
		
		new LoadMessageTypeTask(this).execute();
		
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage("正在发送...");
	}
		
	/**
	 * 进度条
	 */
	ProgressDialog progressDialog;
}
