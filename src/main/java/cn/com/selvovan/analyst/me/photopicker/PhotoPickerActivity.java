/*
 * Lets the user pick images from the device's MediaStore image table. The grid lists every file
 * path, newest first, and a tap toggles a path in the selected list. The done button returns that
 * list under SELECTED_PHOTOS with RESULT_OK. Paths passed in under the same key start out
 * selected, so reopening the picker keeps earlier picks. The back button finishes without setting
 * a result, which the caller sees as RESULT_CANCELED.
 */
package cn.com.selvovan.analyst.me.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.selvovan.analyst.R;

import java.util.ArrayList;

/**
 * 从相册（MediaStore）选图片，"完成"时以SELECTED_PHOTOS返回所选图片的路径。
 */
public class PhotoPickerActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The same key names both the paths passed in and the paths returned.
     */
    public static final String SELECTED_PHOTOS = "SELECTED_PHOTOS";

    ArrayList<String> photos = new ArrayList<>();
    ArrayList<String> selected = new ArrayList<>();
    PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        ArrayList<String> chosen = getIntent().getStringArrayListExtra(SELECTED_PHOTOS);
        if (chosen != null) {
            selected.addAll(chosen);
        }
        // 相册图片，新的在前
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only projected column: the image's file path.
                photos.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter = new PhotoGridAdapter(this);
        GridView gridView = (GridView) findViewById(R.id.photo_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    /** 点击图片：选中或取消 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = photos.get(position);
        // remove returns true when the path was already selected, which deselects it; otherwise
        // the path is appended. So selected [a] becomes [] on tapping a, and then [b] on tapping
        // b.
        if (!selected.remove(path)) {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                Intent data = new Intent();
                data.putStringArrayListExtra(SELECTED_PHOTOS, selected);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.backButton:
                finish();
                break;
        }
    }
}
