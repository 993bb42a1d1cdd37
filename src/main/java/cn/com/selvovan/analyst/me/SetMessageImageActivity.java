/*
 * Screen for writing a message with up to a grid's worth of picked photos, shown four per row in a
 * vertical staggered grid. Picker results come back through onActivityResult: request code 2
 * replaces the whole selection and request code 1 adds to it. Each time, the adapter is rebuilt
 * over selectedPhotos. Save starts SendImageMessageTask, which reads the text through getContent.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.me.photopicker.PhotoPickerActivity;
import cn.com.selvovan.analyst.me.photopicker.PhotoPickerAdapter;

import java.util.ArrayList;

public class SetMessageImageActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so one count is shared by all instances of this screen. onCreate resets it to 0, and
     * each picker result sets it or adds to it.
     */
    public static int selectedCount = 0;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    PhotoPickerAdapter adapter;
    private EditText contentEdit;
    /**
     * Photo paths shown in the grid. The adapter is built over this list, so it must be rebuilt
     * whenever the list object is replaced.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();

    public String getContent() {
        return contentEdit.getText().toString();
    }

    /**
     * Uses request code 2, so the result replaces the current selection.
     */
    public void startPickerActivity(Intent intent) {
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        ArrayList<String> photos = null;

        // Request code 2 replaces the selection: no photos or null data empties the grid and the
        // count; otherwise the list takes exactly the returned paths.
        if (resultCode == RESULT_OK && requestCode == 2) {

            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPickerActivity.SELECTED_PHOTOS);
            }

            if (photos == null || photos.size() == 0) {
                // The old cells are removed and a new adapter and layout manager are set, so the
                // grid shows only the new list.
                recyclerView.removeAllViews();
                selectedPhotos = new ArrayList<>();
                adapter = new PhotoPickerAdapter(this, selectedPhotos);
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4,
                        StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(adapter);
                selectedCount = 0;
            } else {
                // The list object is kept and only its contents are replaced. For example, 3
                // chosen earlier and 2 returned leaves 2 photos and a count of 2.
                selectedPhotos.clear();
                selectedPhotos.addAll(photos);
                recyclerView.removeAllViews();
                adapter = new PhotoPickerAdapter(this, selectedPhotos);
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4,
                        StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(adapter);
                selectedCount = photos.size();
            }

        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // 重新选择后添加到已选图片后

            if (data != null) {
                // Request code 1 adds to the selection. Null data or a null list leaves everything
                // unchanged, and an empty list adds nothing. For example, 3 chosen and 2 more
                // returned gives 5 photos and a count of 5.
                photos = data.getStringArrayListExtra(PhotoPickerActivity.SELECTED_PHOTOS);
            }

            if (photos == null) {
                return;
            } else if (photos.size() != 0) {

                selectedPhotos.addAll(photos);
                recyclerView.removeAllViews();
                adapter = new PhotoPickerAdapter(this, selectedPhotos);
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4,
                        StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(adapter);

            }
            selectedCount += photos.size();

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_text:
                SendImageMessageTask task = new SendImageMessageTask(this);
                task.execute();
                break;
            case R.id.cancel_tv:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_message_image);

        // Clears any count left by an earlier instance, because the field is static.
        selectedCount = 0;

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new PhotoPickerAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        contentEdit = (EditText) findViewById(R.id.content_et);

        TextView cancelButton = (TextView) findViewById(R.id.cancel_tv);
        TextView saveButton = (TextView) findViewById(R.id.save_text);
        cancelButton.setOnClickListener(this);

        saveButton.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在发送...");

    }

}
