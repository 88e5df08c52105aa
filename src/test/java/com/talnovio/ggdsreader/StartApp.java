/*
 * Starts the in-process backend, launches SplashActivity with a launcher intent, then runs about
 * two simulated seconds of main-looper time with real pauses so network answers can arrive. It
 * then walks every visible window root from WindowManagerGlobal, dialogs included. It prints the
 * text of each shown, non-empty TextView and draws all those roots onto one bitmap, which it
 * writes as a PNG.
 */
package com.talnovio.ggdsreader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.talnovio.ggdsreader.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start for ./start (left out of the normal test run): the backend replacement, then the
 * launcher activity as Android starts it (the Application first); prints the texts of the visible
 * views and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.reset();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.talnovio.ggdsreader", SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // 20 rounds of 100 ms looper time give 2 s on the app's clock, while the 50 ms sleeps give
        // about 1 s of real time for background requests.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        View first = null;
        Bitmap shot = null;
        Canvas canvas = null;
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Skips roots that are hidden or not laid out, since a zero width cannot make a
            // bitmap.
            if (root == null || root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                continue;
            }
            System.out.println("== window " + name);
            printTexts(root);
            if (first == null) {
                first = root;
                // The first visible root in name order sets the screenshot's size, and later roots
                // are drawn onto the same bitmap.
                shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(shot);
            }
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            // Translating by each root's screen position draws a dialog where it sits over the
            // activity; save and restore undo the shift before the next root.
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        if (shot != null) {
            File out = new File("target/start.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees print
        // nothing; TextView subclasses such as buttons print too.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
