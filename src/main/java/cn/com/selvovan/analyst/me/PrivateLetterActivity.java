/*
 * Private-message chat screen with another user. onCreate reads that user's id, avatar URL and
 * nickname from the intent, gets the signed-in user's own avatar URL, binds the input and the
 * list, and then starts LoadPrivateLetterTask. A tap on send starts SendPrivateLetterTask with the
 * typed text.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.me.model.ChatMsgData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrivateLetterActivity extends Activity implements View.OnClickListener {

    /**
     * Avatar URL of the other user, taken from the "page_attach_url" extra.
     */
    String attachUrl;
    String myAttachUrl;
    EditText inputEdit;
    ListView listView;
    ChatMsgAdapter chatAdapter;
    String otherUserId;
    /**
     * Chat messages; the list starts empty.
     */
    List<ChatMsgData> messages = new ArrayList<>();

    private void sendMessage() {

        String content = this.inputEdit.getText().toString();
        // Empty text starts no task. Text made only of spaces still counts as non-empty and is
        // sent.
        if (content.length() > 0) {
            SendPrivateLetterTask t = new SendPrivateLetterTask(this, content);
            t.execute();
        }

    }

    /**
     * Returns the current local time as hours and minutes, for example 09:05. A new formatter is
     * made on each call.
     */
    final String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        String time = format.format(new Date());
        return time;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backButton:
                this.finish();
                break;
            case R.id.btn_send:
                sendMessage();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_letter);

        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        // The keyboard stays hidden when the screen opens, even though the message input exists.
        this.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent intent = this.getIntent();
        otherUserId = intent.getStringExtra("pageUserId");
        attachUrl = intent.getStringExtra("page_attach_url");
        String nickName = intent.getStringExtra("nickName");
        GlobalVariable accounter = (GlobalVariable) this.getApplicationContext();
        myAttachUrl = accounter.getAttachUrl();

        inputEdit = (EditText) findViewById(R.id.et_sendmessage);
        TextView nameTitle = (TextView) findViewById(R.id.privateLetter_nickname_tv);
        nameTitle.setText(nickName);

        Button sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview);

        // Started last, after every view field and id has been assigned.
        LoadPrivateLetterTask task = new LoadPrivateLetterTask(this);
        task.execute();

    }
}
