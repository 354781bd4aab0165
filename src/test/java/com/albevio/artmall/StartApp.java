/*
 * Runs the app for viewing, not for checks. It points BackendServer at stubs/server-data, launches
 * MainActivity with the launcher intent and visits each tab in turn. On each tab it lets the app
 * run for three seconds, draws the screen to target/start-tab-N.png and prints the texts shown.
 * NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.albevio.artmall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import backend.BackendServer;

import com.albevio.artmall.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: the app in Robolectric with the backend stand-in serving stubs/server-data,
 * MainActivity launched as the launcher does, each of the five tabs shown, a screenshot of each
 * written under target/ and the texts shown printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Set before the activity exists, so its first loads already read from that directory.
        BackendServer.setDataDir(new File("stubs/server-data"));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).performClick();
            // Each tab gets a fixed three-second window, not a condition. Idling in 50 ms steps
            // runs posted work, and the sleep gives background loads time to finish.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out width and height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Files are numbered from 1, so child 0 writes start-tab-1.png; FileOutputStream
            // throws if target/ does not exist.
            File file = new File("target/start-tab-" + (i + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Tab " + (i + 1) + " (" + file + "): " + texts(root));
        }
    }
}
