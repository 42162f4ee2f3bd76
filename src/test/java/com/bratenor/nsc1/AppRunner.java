/*
 * run starts the server replacement, opens the launcher screen and records it as screen 0. For
 * each non-empty step it calls step, settles another 300 ms and records the result under the
 * step's number. A step whose view is missing or whose number does not parse only prints its
 * message, so the steps after it still run. show prints the visible view tree and also renders it
 * off screen to a PNG; print skips hidden views together with their children.
 */
package com.bratenor.nsc1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratenor.nsc1.ui.activity.splash.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of the start: runs the app under Robolectric from its launcher activity, with the
 * server replacement on 127.0.0.1, and takes the steps given in -Dsteps (separated by ';'):
 * tap:ID, type:ID=TEXT (TEXT may hold {port}, the replacement's port), page:ID=N (a ViewPager's
 * page), wait:MILLIS, back. After each step it prints what the screen shows and writes
 * target/screen-N.png. Not a test: surefire runs it only when named, see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    private AppDriver app;

    @Test
    public void run() throws Exception {
        app = AppDriver.withServer();
        System.out.println("server replacement at 127.0.0.1:" + app.port);
        app.open(StartPageActivity.class).settle(500);
        show(0);
        int n = 0;
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("== step " + (++n) + ": " + step);
            try {
                step(step);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
            app.settle(300);
            show(n);
        }
    }

    private void step(String step) throws Exception {
        // Takes the text after the first ':' and splits it once at '='. So "type:port={port}"
        // gives ["port", "{port}"] and "wait:2000" gives ["2000"]. For "back", which has no ':',
        // indexOf is -1 and the whole step is kept but not used.
        String[] kv = step.substring(step.indexOf(':') + 1).split("=", 2);
        // A step that matches none of these forms does nothing.
        if (step.startsWith("tap:")) {
            app.tap(kv[0]);
        } else if (step.startsWith("type:")) {
            app.type(kv[0], kv[1].replace("{port}", String.valueOf(app.port)));
        } else if (step.startsWith("page:")) {
            ((ViewPager) app.find(kv[0])).setCurrentItem(Integer.parseInt(kv[1]), false);
        } else if (step.startsWith("wait:")) {
            app.settle(Long.parseLong(kv[0]));
        } else if (step.equals("back")) {
            // Uses the activity's own back handling; whatever it starts is followed in the next
            // settle.
            app.current.onBackPressed();
        }
    }

    private void show(int n) throws Exception {
        View root = app.root();
        // A dialog is showing when root is not the activity's own decor view.
        System.out.println("screen: " + app.current.getClass().getSimpleName()
                + (root != app.current.getWindow().getDecorView() ? " (dialog showing)" : ""));
        print(root, "  ");
        // Laid out at a fixed 1080 × 1920 px, so every picture has the same size whatever
        // Robolectric's screen is. The NATIVE graphics mode makes the drawing produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and an earlier picture with the same
        // number is overwritten.
        File png = new File("target/screen-" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getPath());
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Only ids whose top byte is 0x7f, the package byte of the app's own resources, are named.
        // Framework ids and NO_ID (-1) stay unnamed and show as "-" when the view has text.
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        // A view with neither a named id nor text is not printed, but its children still are, all
        // at the same indent, so the output is a flat list.
        if (id != null || (text != null && text.length() > 0)) {
            System.out.println(indent + (id != null ? id : "-") + " [" + v.getClass().getSimpleName() + "]"
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }
}
