/*
 * Drives the posting flows end to end through the app and checks what the test server stored. It
 * covers a typed text post, including the refusal of an empty one, and a photo post through the
 * gallery picker. It also covers video and audio posts chosen through the Discovery camera's
 * chooser. MediaProvider stands in for the device media store under the authority "media" and
 * serves whatever paths its static files array holds. Because that array is static, each test sets
 * it before registering a provider. lastPost reads the newest row of the server's messages table
 * so a test can check the stored post.
 */
package cn.com.selvovan.analyst.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.Spinner;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.MainActivity;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.DiscoveryTestBase;
import cn.com.selvovan.analyst.me.photopicker.PhotoPickerActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PostingJobsTest extends DiscoveryTestBase {

    /** The device's media store: the files given, by _data and display name. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Shared by every registered instance; a test must set it before the app queries the
         * store.
         */
        static String[] files = new String[0];
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data", "_display_name"});
            for (String f : files) {
                if (uri.getLastPathSegment().equals("media") || uri.toString().endsWith(new File(f).getName())) {
                    cursor.addRow(new Object[] {f, new File(f).getName()});
                }
            }
            return cursor;
        }
        /**
         * Only query is used by these tests; the other operations are no-ops returning null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static File file(String name, byte[] bytes) throws Exception {
        // Writes into the app's files directory, replacing any file of the same name.
        File f = new File(context().getFilesDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    static Map<String, Object> lastPost() {
        List<Map<String, Object>> posts = server.store.table("messages");
        // Assumes the table is non-empty and that the post just sent was inserted last.
        return posts.get(posts.size() - 1);
    }

    @Test
    public void textPostWithATypeAndAnEmptyPostRefused() {
        MainActivity main = login("13800000001", "analyst1");
        click(main, R.id.main_tab_discovery);
        // Runs pending main-thread work so that the Discovery tab is ready before its camera
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // A long press on the camera button opens the text composer; a plain click opens the media
        // chooser (see pickMedia).
        assertTrue(main.findViewById(R.id.btn_camera).performLongClick());
        SetUserMessageActivity composer = next(main, SetUserMessageActivity.class);
        Spinner types = (Spinner) composer.findViewById(R.id.usertype_spinner);
        // Waits for the four post types to arrive before selecting one.
        waitUntil("message types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
        types.setSelection(2);
        // The first save has no text yet and is expected to fail.
        click(composer, R.id.save_text);
        waitForToast("发送失败");
        type(composer, R.id.content_et, "本周策略：逢低做多螺纹");
        click(composer, R.id.save_text);
        waitForToast("发送成功");
        assertTrue(composer.isFinishing());
        assertEquals("本周策略：逢低做多螺纹", lastPost().get("message_content"));
        // Selection index 2 is expected to be stored as type 策略.
        assertEquals("策略", lastPost().get("message_type"));
    }

    @Test
    public void photoPostWithPhotosPickedFromTheGallery() throws Exception {
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            // 1600x1200 images, larger than the 480x800 bound checked at the end, so the app's
            // downscaling before upload can be observed.
            Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            File f = new File(context().getFilesDir(), "gallery" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths[i] = f.getPath();
        }
        MediaProvider.files = paths;
        ShadowContentResolver.registerProviderInternal("media", new MediaProvider());

        login("13800000001", "analyst1");
        SetMessageImageActivity composer = start(SetMessageImageActivity.class, null);
        RecyclerView grid = (RecyclerView) composer.findViewById(R.id.recycler_view);
        // Before any pick the grid holds a single cell, which opens the picker when tapped.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        PhotoPickerActivity picker = next(composer, PhotoPickerActivity.class);
        GridView photos = (GridView) picker.findViewById(R.id.photo_grid);
        assertEquals(2, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 1);
        click(picker, R.id.btn_done);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back to its caller. The picker's
        // result intent is therefore delivered to the composer by hand.
        shadowOf(composer).receiveResult(shadowOf(composer).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Two picked photos plus the one existing cell make three.
        assertEquals(3, composer.adapter.getItemCount());

        type(composer, R.id.content_et, "两张图");
        click(composer, R.id.save_text);
        waitForToast("发送成功");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> attach = (List<Map<String, Object>>) lastPost().get("attach");
        assertEquals(2, attach.size());
        BufferedImage sent = ImageIO.read(new URL(ApiUtils.getImageUrl() + attach.get(0).get("url")));
        // The uploaded copy is read back from the server's image URL and must fit within 480x800.
        assertTrue(sent.getWidth() <= 480 && sent.getHeight() <= 800);
    }

    /** Picks a file through the Discovery camera's chooser item and returns the composer it opens. */
    static <T extends Activity> T pickMedia(int item, File file, Class<T> composerType) {
        // The media store is reduced to this one file before the app queries it.
        MediaProvider.files = new String[] {file.getPath()};
        ShadowContentResolver.registerProviderInternal("media", new MediaProvider());
        MainActivity main = login("13800000001", "analyst1");
        click(main, R.id.main_tab_discovery);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.btn_camera);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Taken off the started list too, so that a later login waits for its own Main.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/file/" + file.getName());
        // Gives the shadow player a 65000 ms duration for this URI, which the composer shows as
        // 00:01:05. The file's own bytes play no part in the duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, picked), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // Delivers the pick back to Main as if the system picker had returned the file's URI.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        return next(main, composerType);
    }

    @Test
    public void videoAndAudioPosts() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each shadow player in creation order. Index 0 is the player the video composer
        // creates, and index 1 is the one the audio composer creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A few bytes are enough: the duration comes from the shadow media info, not from the
        // file.
        SetMessageVideoActivity video = pickMedia(1, file("clip.mp4", new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'}), SetMessageVideoActivity.class);
        assertEquals("文件名: clip.mp4", text(video, R.id.video_file_name));
        assertEquals("时长: 00:01:05", text(video, R.id.video_duration));
        // 读完时长的播放器已释放
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        type(video, R.id.content_et, "盘中视频");
        click(video, R.id.save_text);
        waitForToast("发送成功");
        @SuppressWarnings("unchecked")
        Map<String, Object> clip = ((List<Map<String, Object>>) lastPost().get("attach")).get(0);
        assertEquals("视频", clip.get("data_type"));

        SetMessageAudioActivity audio = pickMedia(2, file("talk.mp3", new byte[] {'I', 'D', '3'}), SetMessageAudioActivity.class);
        assertEquals("文件名: talk.mp3", text(audio, R.id.video_file_name));
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        type(audio, R.id.content_et, "收盘点评");
        // Clears earlier toasts so that the 发送成功 of the video post cannot satisfy the wait for the
        // audio post.
        ShadowToast.reset();
        click(audio, R.id.save_text);
        waitForToast("发送成功");
        @SuppressWarnings("unchecked")
        Map<String, Object> talk = ((List<Map<String, Object>>) lastPost().get("attach")).get(0);
        assertEquals("音频", talk.get("data_type"));
    }
}
