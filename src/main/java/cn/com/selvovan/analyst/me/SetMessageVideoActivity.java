/*
 * Screen for composing a message that carries a video, whose content URI arrives as the launching
 * intent's data. onCreate reads the video's duration with a MediaPlayer and its display name
 * through the content resolver, shows both, and prepares a non-cancelable progress dialog. The
 * save text starts SendVideoMessageTask with this activity, and getContentText gives package code
 * the typed text. Tapping the video block hands its file path to a viewer app.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

import java.io.File;
import java.io.IOException;

public class SetMessageVideoActivity extends Activity implements View.OnClickListener {

	/**
	 * 内容编辑框
	 */
	private EditText contentEdit;

	final String getContentText() {
		return this.contentEdit.getText().toString();
	}

	/**
	 * 要发的视频文件
	 */
	Uri videoUri;

	/**
	 * 显示时长
	 */
	public static String formatDuration(long duration) {
		// Turns milliseconds into zero-padded hours:minutes:seconds, dropping the sub-second
		// remainder. For example, 3725000 ms is 3725 s, giving seconds 5, minutes 2 and hours 1,
		// so the result is "01:02:05". Hours do not wrap at 24, and 100 or more shows three
		// digits.
		long seconds = duration / 1000;
		int s = (int) (seconds % 60);
		String strSec = "";
		if (s >= 10) {
			strSec = strSec + s;
		} else {
			strSec = strSec + "0" + s;
		}
		s = (int) ((seconds / 60) % 60);
		String strMin = "";
		if (s >= 10) {
			strMin = strMin + s;
		} else {
			strMin = strMin + "0" + s;
		}
		s = (int) (seconds / 60 / 60);
		String strHour = "";
		if (s >= 10) {
			strHour = strHour + s;
		} else {
			strHour = strHour + "0" + s;
		}
		return strHour + ":" + strMin + ":" + strSec;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_text:
			// 保存输入内容
			new SendVideoMessageTask(this).execute();
			break;
		case R.id.cancel_tv:
			// 取消编辑
			finish();
			break;
		case R.id.video_whole:
			// The content URI is resolved to a file path because the viewer intent is given a file
			// URI built from that path.
			String filePath = UriPathUtils.getPathFromUri(this, videoUri);
			// 打开视频
			Intent intentOpenVideo = new Intent("android.intent.action.VIEW");
			intentOpenVideo.setDataAndType(
					Uri.fromFile(new File(filePath)), "video/*");
			startActivity(intentOpenVideo);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_user_message_video);

		this.contentEdit = (EditText) findViewById(R.id.content_et);
		TextView cancelView = (TextView) findViewById(R.id.cancel_tv);
		TextView saveView = (TextView) findViewById(R.id.save_text);
		cancelView.setOnClickListener(this);
		saveView.setOnClickListener(this);

		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage("正在发送...");

		videoUri = getIntent().getData();
		TextView fileNameTV = (TextView) findViewById(R.id.video_file_name);
		TextView durationTV = (TextView) findViewById(R.id.video_duration);
		MediaPlayer mp = new MediaPlayer();
		// If setting the source or preparing fails, duration stays 0 and the label reads 00:00:00.
		int duration =0;
		try {
			mp.setDataSource(this, videoUri);
			mp.prepare();
			duration = mp.getDuration();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mp.release();
		durationTV.setText("时长: " + formatDuration(duration));
		
		Cursor returnCursor = getContentResolver().query(videoUri, null, null,
				null, null);
		// The name is shown only when the query returns a row; the cursor is closed whether or not
		// it had one.
		if (returnCursor != null && returnCursor.moveToFirst()) {
			int nameIndex = returnCursor
					.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
			String fileName = returnCursor.getString(nameIndex);
			fileNameTV.setText("文件名: " + fileName);
		}
		if (returnCursor != null) {
			returnCursor.close();
		}

		RelativeLayout videoView = (RelativeLayout) findViewById(R.id.video_whole);
		videoView.setOnClickListener(this);

	}

	/**
	 * 进度条
	 */
	ProgressDialog progressDialog;
}
