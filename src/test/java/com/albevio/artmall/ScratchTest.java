package com.albevio.artmall;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.albevio.artmall.activity.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import java.time.Duration;

public class ScratchTest extends AppTestBase {
    static void dump(View v, String ind) {
        String extra = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        if (v instanceof ListView) extra += " adapterCount=" + (((ListView) v).getAdapter() == null ? -1 : ((ListView) v).getAdapter().getCount());
        System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + extra);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void scratch() throws Exception {
        backend.BackendServer.setDataDir(new java.io.File("stubs/server-data"));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20); }
        dump(a.getWindow().getDecorView(), "");
    }
}
