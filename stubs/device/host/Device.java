// Stand-in for the phone (a device): it boots the app in Robolectric as Android would, does the
// host's part (process name, WorkManager's provider, a validated network, media and microphone),
// starts the stand-in servers, runs the activities the app starts, and takes a user's taps,
// typing, voice and network changes. Used by the launcher and by the tests.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.telvovex.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Keeps its own stack of Robolectric activity controllers, grown by settle() from the intents the
 * app starts and shrunk by the activities it finishes; each tap, typing or back ends with
 * settle(), and waitMs() moves the main looper's clock in 10 ms steps while the same real time
 * passes, drawing a frame each step.
 */
public class Device implements AutoCloseable {
    private static final int SAMPLE_RATE = 22050;
    private static Process dynamo;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final BackendServer backend;
    private volatile double singing;
    private int toastsSeen;
    private PopupMenu menuSeen;
    private Bitmap screen;
    /** Intents the app sent to other apps (the home screen, the system settings), oldest first. */
    public final List<Intent> outside = new ArrayList<>();

    /** Boots the device and the stand-in servers; the app itself starts with launch(). */
    public Device() throws Exception {
        ShadowApplication.setProcessName(app.getPackageName());
        app.getApplicationInfo().processName = app.getPackageName();
        // These permissions are granted before any activity runs, so the app never sees a runtime
        // request or a denial as it would on Android 6 and later.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source reports a 2000 ms duration here, whatever it names, where Android
        // reads the duration from the media itself.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // AsyncTask work runs on the thread that calls execute, not on Android's background
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long n;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, n++) {
                    // The microphone gives a pure sine of amplitude 8000 at the frequency in
                    // singing, over a running sample index at 22050 samples a second; at 0 Hz
                    // every sample is 0, and 441 Hz repeats every 50 samples.
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * singing * n / SAMPLE_RATE));
                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        network(true);
        backend = new BackendServer(URI.create(app.getString(R.string.backend_base_url)).getPort());
        startDynamo(URI.create(app.getString(R.string.dynamodb_endpoint)).getPort());
    }

    private static synchronized void startDynamo(int port) throws Exception {
        if (isListening(port) || !new File("stubs/node_modules/dynalite").isDirectory()) {
            return;
        }
        dynamo = new ProcessBuilder("node", "stubs/dynamo.js", String.valueOf(port)).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(dynamo::destroy));
        for (int i = 0; i < 100 && !isListening(port); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
    }

    private static boolean isListening(int port) {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the app at its launcher activity. */
    public Device launch() {
        stack.add(Robolectric.buildActivity(com.evlevan.login.MainActivity.class).setup());
        settle();
        return this;
    }

    @Override
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        backend.stop();
        ShadowAudioRecord.clearSource();
    }

    public Activity activity() {
        return stack.get(stack.size() - 1).get();
    }

    /** Whether the app's last activity has finished. */
    public boolean closed() {
        return stack.isEmpty();
    }

    /** Runs what the app posted and the activities it started or finished, as Android would. */
    public void settle() {
        ShadowLooper.idleMainLooper();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ShadowLooper.idleMainLooper()) {
            if (next.getComponent() == null) {
                System.out.println("(left the app: " + next.getAction() + ")");
                outside.add(next);
                continue;
            }
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            Class<? extends Activity> type;
            try {
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (!top.get().isFinishing()) {
                top.pause();
            }
            stack.add(Robolectric.buildActivity(type, next).setup());
            if (!top.get().isFinishing()) {
                top.stop();
            }
        }
        boolean topFinished = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                if (top) {
                    c.pause();
                }
                c.stop().destroy();
                stack.remove(i);
                topFinished |= top;
            }
        }
        if (topFinished && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets ms pass, for the app's clock and its background threads alike. */
    public void waitMs(long ms) {
        long start = System.nanoTime();
        // Each step idles the looper by up to 10 ms and then sleeps until real time since start
        // reaches t, at least 1 ms; waitMs(25) runs steps of 10, 10 and 5 ms.
        for (long t = 0; t < ms; t += 10) {
            ShadowLooper.idleMainLooper(Math.min(10, ms - t), java.util.concurrent.TimeUnit.MILLISECONDS);
            pause(t - (System.nanoTime() - start) / 1_000_000);
            settle();
            drawFrame();
        }
    }

    /** Draws the screen as a display would, which moves on scrolling and sliding views. */
    private void drawFrame() {
        if (closed()) {
            return;
        }
        View root = activity().getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            if (screen == null || screen.getWidth() != root.getWidth() || screen.getHeight() != root.getHeight()) {
                screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(screen));
        }
    }

    /** Waits up to ms of the app's time for a condition. */
    public boolean waitFor(BooleanSupplier condition, long ms) {
        for (long t = 0; t < ms; t += 50) {
            if (condition.getAsBoolean()) {
                return true;
            }
            waitMs(50);
        }
        return condition.getAsBoolean();
    }

    private static void pause(long realMs) {
        try {
            Thread.sleep(Math.max(realMs, 1));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sings a tone at hz into the microphone for ms of the app's time (0 Hz is silence). */
    public void sing(double hz, long ms) {
        singing = hz;
        waitMs(ms);
        singing = 0;
    }

    public void network(boolean on) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(on ? info : null);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Registered callbacks get only onCapabilitiesChanged or onLost; onAvailable is not sent,
        // unlike Android when a network connects.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (on) {
                callback.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
            } else {
                callback.onLost(cm.getActiveNetwork());
            }
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** Taps a dialog button, a popup-menu item or a view, found by its id name or its text. */
    public void tap(String target) {
        Dialog dialog = showingDialog();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), target);
        if (view == null && dialog == null && menu != null && menu != menuSeen && shadowOf(menu).isShowing()) {
            Menu items = menu.getMenu();
            for (int i = 0; i < items.size(); i++) {
                if (items.getItem(i).getTitle().toString().equalsIgnoreCase(target)) {
                    menuSeen = menu;
                    menu.dismiss();
                    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(items.getItem(i));
                    settle();
                    return;
                }
            }
        }
        if (view == null && dialog == null) {
            view = find(activity().getWindow().getDecorView(), target);
        }
        if (view == null) {
            throw new IllegalArgumentException("Nothing to tap called " + target);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && !view.isClickable()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            view = (View) view.getParent();
        }
        // The tap calls performClick directly, with no touch events, so touch listeners and
        // pressed states that a real tap drives are not exercised.
        view.performClick();
        settle();
    }

    public void type(String idName, String text) {
        View view = find(activity().getWindow().getDecorView(), idName);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("No text field called " + idName);
        }
        ((EditText) view).setText(text);
        settle();
    }

    public void back() {
        Dialog dialog = showingDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            activity().onBackPressed();
        }
        settle();
    }

    private static Dialog showingDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View find(View root, String target) {
        int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
        View best = null;
        for (View v : shown(root)) {
            boolean match = id != 0 ? v.getId() == id
                    : v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(target);
            if (match && (best == null || onScreen(v))) {
                best = v;
            }
        }
        return best;
    }

    private static boolean onScreen(View v) {
        return v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private static List<View> shown(View root) {
        List<View> out = new ArrayList<>();
        if (root.isShown()) {
            out.add(root);
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.addAll(shown(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** The visible texts of a view tree, one per line. */
    public String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (View v : shown(root)) {
            if (!onScreen(v)) {
                continue;
            }
            String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? app.getResources().getResourceEntryName(v.getId()) : "";
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                String text = t.getText().toString();
                if (text.isEmpty() && t.getHint() != null) {
                    text = "(" + t.getHint() + ")";
                }
                if (!text.isEmpty() || v instanceof EditText) {
                    out.append("  ").append(id.isEmpty() ? "" : "[" + id + "] ").append(text).append('\n');
                }
            } else if (!id.isEmpty() && v.hasOnClickListeners()) {
                out.append("  [").append(id).append("]\n");
            }
        }
        return out.toString();
    }

    /** What the screen shows after a frame: the foreground activity, its texts, new toasts, a dialog or menu. */
    public String screen() {
        waitMs(20);
        StringBuilder out = new StringBuilder("== ").append(activity().getClass().getSimpleName()).append('\n');
        out.append(texts(activity().getWindow().getDecorView()));
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        Dialog dialog = showingDialog();
        if (dialog != null) {
            out.append("dialog:\n").append(texts(dialog.getWindow().getDecorView()));
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (dialog == null && menu != null && menu != menuSeen && shadowOf(menu).isShowing()) {
            out.append("menu:");
            for (int i = 0; i < menu.getMenu().size(); i++) {
                out.append(" [").append(menu.getMenu().getItem(i).getTitle()).append(']');
            }
            out.append('\n');
        }
        return out.toString();
    }
}
