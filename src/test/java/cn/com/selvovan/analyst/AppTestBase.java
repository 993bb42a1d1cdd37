package cn.com.selvovan.analyst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import analystserver.Main;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Runs the app's screens against the replacement server, started once in this process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static Main server;

    static {
        try {
            int port;
            // Port 0 lets the OS pick a free port; the probe socket is closed so the server can
            // bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            server = Main.start(port);
            // Set in the static block, before any test starts an activity.
            System.setProperty("analyst.server", "http://127.0.0.1:" + port + "/Analyst/");
        } catch (IOException e) {
            // A failure here fails class initialisation, so every test in the class fails.
            throw new IllegalStateException(e);
        }
    }

    /** The device's contacts provider, which the login screen's account loader queries; it holds no profile. */
    public static class ContactsProvider extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // An empty cursor with the requested columns, so the loader gets no rows instead of
            // null.
            return new android.database.MatrixCursor(projection);
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @org.junit.Before
    public void installDevice() {
        // Registered before each test because Robolectric clears registered providers between
        // tests.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContactsProvider());
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        // 15 s deadline. The condition is checked after each idle, so one already true costs a
        // single idle.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // Runs whatever is due on the paused main looper, including posted onPostExecute
                // calls.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // Gives background threads time to finish before the next check.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition fails with the label of what was awaited.
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Adds a row of the fields and values to the server's table, as another user's act would. */
    protected static Map<String, Object> insert(String table, Object... kv) {
        // Returns the stored row; callers read its "id" from it.
        return server.store.insert(table, row(kv));
    }

    /**
     * Refreshes with the task's background half run here: the shown rows must stay as they were
     * until its onPostExecute, which then runs.
     */
    protected static void refreshLeavingRows(Runnable refresh, List<?> shown) {
        // A copy, since shown is the live list the screen draws from.
        List<Object> before = new ArrayList<>(shown);
        runBackgroundHalf(refresh);
        // Checked before the looper idles, so any change here came before onPostExecute.
        assertEquals("rows changed before onPostExecute", before, shown);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the background half of the tasks that the action starts; their onPostExecute waits for the main looper. */
    protected static void runBackgroundHalf(Runnable action) {
        List<Runnable> background = new ArrayList<>();
        // Tasks started by the action are queued here instead of executed.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        action.run();
        // Restores the default executor before the queued work runs, so tasks started by that work
        // are not queued.
        ShadowPausedAsyncTask.reset();
        // Background halves run on this thread; each onPostExecute is posted to the main looper
        // and runs only at its next idle.
        background.forEach(Runnable::run);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start, resume and visible.
        return controller.setup().get();
    }

    /** Waits for the activity to start another one, which must be of this type; returns its intent. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        final Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            // Taking the intent consumes it; the next call returns the one after.
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        // The started intent must name a component; the message shows the whole intent otherwise.
        assertNotNull(started[0].toString(), started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits for the activity to start another one of this type, then starts it here. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Starts from the captured intent, so its extras reach the new activity.
        return start(type, started(from, type));
    }

    /** A row of the given fields and values, in order, as the server's tables hold them. */
    protected static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // kv alternates name and value: row("a", 1, "b", 2) gives {a=1, b=2} in that order. An odd
        // count or a non-String name throws.
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The text of the list's footer (its last row). */
    protected static String footer(ListView list) {
        ListAdapter all = list.getAdapter();
        // The last adapter row is taken to be the footer and a TextView.
        return ((TextView) all.getView(all.getCount() - 1, null, list)).getText().toString();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared; earlier ones are not matched.
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** An SMS_RECEIVED broadcast of one SMS-DELIVER PDU (UCS2 text) from the sender. */
    protected static Intent sms(String from, String body) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        // Address length counts digits, not bytes: "13800000001" is 11.
        pdu.write(from.length());
        // Type of address 0x81: unknown number type, telephone numbering plan.
        pdu.write(0x81);
        // An odd count is padded with F: 11 digits become 12, written as 6 bytes.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Semi-octets are swapped: digits "13" are written as 0x31.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // PID
        pdu.write(0x08); // UCS2
        for (int i = 0; i < 7; i++) {
            // Seven semi-octet bytes, the same value for every field.
            pdu.write(0x11); // time stamp
        }
        byte[] text = body.getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
        // For UCS2 the length counts octets and write() keeps only the low 8 bits, so the body
        // must stay within 70 UTF-16 units.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // One PDU per array entry; "3gpp" marks the GSM format.
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /** The main screen after logging in with the phone and password through the login screen. */
    protected static MainActivity login(String phone, String password) {
        Activity login = start(cn.com.selvovan.analyst.login.LoginActivity.class, null);
        type(login, R.id.account, phone);
        type(login, R.id.password, password);
        click(login, R.id.email_sign_in_button);
        return next(login, MainActivity.class);
    }
}
