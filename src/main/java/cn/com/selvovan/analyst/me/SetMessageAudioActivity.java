/*
 * Screen for writing a text message to go with an audio file whose URI arrives as the intent data.
 * onCreate reads the clip's length through MediaPlayer and its display name through the content
 * resolver, then shows both. Tapping the preview area opens the file in an external viewer, and
 * save starts SendAudioMessageTask, which reads the text through getContent.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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

public class SetMessageAudioActivity extends Activity implements View.OnClickListener {

    ProgressDialog progressDialog;
    Uri audioUri;
    private EditText contentEdit;

    final String getContent() {
        return contentEdit.getText().toString();
    }

    /**
     * Turns milliseconds into HH:MM:SS, with each part padded to two digits. Example: 3,725,000 ms
     * gives 3725 s, so 5 s, 2 min and 1 h, shown as "01:02:05".
     */
    public static String formatDuration(long duration) {
        long seconds = duration / 1000;
        int s = (int) (seconds % 60);
        String secondStr = s >= 10 ? "" + s : "0" + s;
        int minute = (int) ((seconds / 60) % 60);
        String minuteStr = minute >= 10 ? "" + minute : "0" + minute;
        // Hours do not wrap, so 100 hours or more shows three digits.
        int hour = (int) (seconds / 3600);
        String hourStr = hour >= 10 ? "" + hour : "0" + hour;
        return hourStr + ":" + minuteStr + ":" + secondStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_text:
                SendAudioMessageTask task = new SendAudioMessageTask(this);
                task.execute();
                break;
            case R.id.cancel_tv:
                finish();
                break;

            // The content URI is first turned into a file path, and the file is then offered to
            // any app that views audio.
            case R.id.video_whole:
                String path = UriPathUtils.getPathFromUri(this, audioUri);
                Intent mintent = new Intent(Intent.ACTION_VIEW);
                mintent.setDataAndType(Uri.fromFile(new File(path)), "audio/*");
                startActivity(mintent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Reuses the video message layout, showing the audio picture in place of a video
        // thumbnail.
        setContentView(R.layout.activity_set_user_message_video);

        View videoView = this.findViewById(R.id.forward_msg_item_user_img);
        videoView.setBackgroundResource(R.drawable.pic_audio);

        contentEdit = (EditText) findViewById(R.id.content_et);

        TextView cancelButton = (TextView) findViewById(R.id.cancel_tv);
        TextView saveButton = (TextView) findViewById(R.id.save_text);
        cancelButton.setOnClickListener(this);

        saveButton.setOnClickListener(this);
        // Created here with setCancelable(false), so the back key cannot dismiss it while it is
        // shown.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在发送...");

        Intent intent = getIntent();// 得到传过来的值
        audioUri = intent.getData();
        TextView vFileName = (TextView) findViewById(R.id.video_file_name);
        TextView vDuration = (TextView) findViewById(R.id.video_duration);
        // The player is prepared only to read the duration and is released right after. If
        // setDataSource or prepare throws IOException, duration stays 0 and "00:00:00" is shown.
        MediaPlayer audioPlayer = new MediaPlayer();
        int duration = 0;
        try {
            audioPlayer.setDataSource(this, audioUri);
            audioPlayer.prepare();
            duration = audioPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        }
        audioPlayer.release();
        vDuration.setText("时长: " + formatDuration(duration));

        ContentResolver resolver = getContentResolver();
        // The display name is shown only if the query returns at least one row. The cursor is
        // closed whenever it is not null.
        Cursor cursor = resolver.query(audioUri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
            vFileName.setText("文件名: " + cursor.getString(nameIndex));
        }
        if (cursor != null) {
            cursor.close();
        }

        RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.video_whole);
        imageLayout.setOnClickListener(this);

    }

}
