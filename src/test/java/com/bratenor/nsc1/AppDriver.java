package com.bratenor.nsc1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.io.File;
import uk.co.senab.photoview.PhotoView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import android.widget.Spinner;
import android.widget.AdapterView;
import android.provider.MediaStore;
import android.os.Environment;
import android.net.Uri;
import android.graphics.Bitmap;
import android.app.AlertDialog;
import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratenor.nsc1.ui.activity.MainActivity;
import com.bratenor.nsc1.ui.activity.login.LoginActivity;
import com.bratenor.nsc1.ui.activity.more_ip.SetIpActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric as a person would: the activity on screen, taps and typing by view
 * id name, and the activities that each step starts, against the server replacement on 127.0.0.1.
 */
public class AppDriver {
    public Activity current;
    public final int port;

    public AppDriver(int port) {
        this.port = port;
    }

    /** Starts the server replacement on fresh seed data. */
    public static AppDriver withServer() throws Exception {
        return new AppDriver(TestServer.start());
    }

    public AppDriver open(Class<? extends Activity> cls) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public AppDriver open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(cls, intent).setup().get();
        return this;
    }

    /**
     * The state a person has after the first launch: consent given, the server address set in the
     * server screen, and logged in from the login screen; ends on MainActivity.
     */
    public AppDriver loggedIn(String user, String password) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("count", Context.MODE_PRIVATE)
                .edit().putInt("count", 1).commit();
        open(SetIpActivity.class);
        type("ip", "127.0.0.1");
        type("port", String.valueOf(port));
        tap("save");
        settle(2000);
        settleUntil(() -> current instanceof LoginActivity, 8000);
        open(LoginActivity.class);
        type("login_edit_name", user);
        type("login_edit_work", password);
        tap("box2");
        tap("login_btn");
        settle(8000);
        settleUntil(() -> current instanceof MainActivity, 20000);
        settleUntil(() -> !syncRunning(), 20000);
        return this;
    }

    /**
     * Settles in steps of 100 ms until done holds, at most the given time of the real clock, on which
     * the background work (syncs, uploads) runs however busy the machine is. Returns whether done holds.
     */
    public boolean settleUntil(BooleanSupplier done, long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) settle(0);
        return done.getAsBoolean();
    }

    /**
     * Whether a thread other than this one is in the app's code or its http clients (the login request,
     * the init download, refreshData and the uploads that the screens start).
     */
    public static boolean syncRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement f : t.getValue()) {
                if (f.getClassName().startsWith("com.bratenor.nsc1.") || f.getClassName().startsWith("com.lzy.okgo.")
                        || f.getClassName().startsWith("com.alibaba.sdk.android.oss.")) return true;
            }
        }
        return false;
    }

    public AppDriver tap(String idName) throws Exception {
        find(idName).performClick();
        settle(300);
        return this;
    }

    public AppDriver type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        return this;
    }

    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    /**
     * Runs the main looper for the given time of the app's clock, letting background requests answer,
     * and follows each activity the app starts.
     */
    public void settle(long millis) throws Exception {
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            }
        }
    }

    /** The showing dialog's window, else the activity's. */
    public View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return current.getWindow().getDecorView();
    }

    /** The view of that id name that is on screen, else the first one. */
    public View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        List<View> found = new ArrayList<>();
        collect(root(), id, found);
        if (found.isEmpty()) throw new IllegalArgumentException("no view " + idName + " on this screen");
        for (View v : found) {
            if (v.getGlobalVisibleRect(new Rect())) return v;
        }
        return found.get(0);
    }

    private void collect(View v, int id, List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** Taps the add cell of a photo grid, picks 拍照, and the camera writes a small JPEG to the output asked for. */
    public void takePhoto(String gridId) throws Exception {
        Activity screen = current;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AdapterView<?> grid = (AdapterView<?>) find(gridId);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, add, add);
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(1);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        String path = ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        File photo = path.startsWith("/cache/") ? new File(screen.getCacheDir(), path.substring("/cache/".length()))
                : new File(Environment.getExternalStorageDirectory(), path.substring("/external/".length()));
        photo.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, o);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        chooser.dismiss();
        settle(200);
    }

    /** Returns from the screen on top to the one that started it for a result, handing it that screen's result. */
    public void back(Activity to) throws Exception {
        Activity top = current;
        shadowOf(to).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        current = to;
        settle(200);
    }

    /** Sets the form's deadline to 2030-01-15 17:30 through its date (setyear) and time (setTime) pickers. */
    public void pickDeadline() throws Exception {
        tap("setyear");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        tap("setTime");
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(17, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
    }

    /** Picks 1#综合楼/首层 in the location screen with no point on its plan, confirms and returns to the form. */
    public void pickFloor(Activity form) throws Exception {
        chooseFloor();
        tap("button_queding");
        back(form);
    }

    /** Picks 1#综合楼/首层 in the location screen, taps the plan at its centre, confirms and returns to the form. */
    public void pickLocation(Activity form) throws Exception {
        chooseFloor();
        PhotoView plan = (PhotoView) find("image_select_location");
        plan.getOnPhotoTapListener().onPhotoTap(plan, 0.5f, 0.5f);
        tap("button_queding");
        back(form);
    }

    /** Chooses 1#综合楼/首层 in the location screen's spinner, its building first. */
    private void chooseFloor() throws Exception {
        Spinner place = (Spinner) find("spinner_select_location");
        place.setSelection(1);
        settle(300);
        place.setSelection(2);
        settle(500);
    }
}
