/*
 * Starts StubServer, brings MainActivity up through setup and then lets the screens load by
 * alternating real sleeps with main-looper idles. It then walks the visible view tree and prints
 * its texts and list sizes, and tries to draw the window into a PNG. The server is stopped in a
 * finally block even if a step fails.
 */
package com.renravo.relaxradio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renravo.relaxradio.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.StubServer;

/**
 * The app's start on this machine, with Robolectric as its host: {@code mvn -B test -Dtest=Launcher}.
 * Boots App and MainActivity against the stub backend, lets the main looper run until the home
 * screen has loaded, prints what the screen shows and writes target/launcher-home.png where
 * Robolectric's native graphics can draw. Not part of the test suite (its name is not *Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        StubServer.start(RuntimeEnvironment.getApplication());
        // The controller is closed when the block ends, after printing and the screenshot.
        try (ActivityController<MainActivity> controller =
                     Robolectric.buildActivity(MainActivity.class).setup()) {
            // The screens load on RxJava's io threads and answer on the main looper.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(100);
                shadowOf(getMainLooper()).idle();
            }
            View root = controller.get().getWindow().getDecorView();
            System.out.println("=== What MainActivity shows ===");
            print(root, "");
            screenshot(root);
        } finally {
            StubServer.stop();
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden screens print
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "[list of " + ((RecyclerView) view).getAdapter().getItemCount() + " rows]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Rows of a RecyclerView are printed with "  - " in front, for example "  - Rain";
                // other groups keep the same indent, so layout nesting does not deepen the output.
                print(group.getChildAt(i), view instanceof RecyclerView ? indent + "  - " : indent);
            }
        }
    }

    private static void screenshot(View root) {
        try {
            // createBitmap throws for a zero width or height; like any failure to draw or write,
            // that ends in the catch below.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/launcher-home.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } catch (Throwable t) {
            System.out.println("No screenshot (native graphics unavailable): " + t);
        }
    }
}
