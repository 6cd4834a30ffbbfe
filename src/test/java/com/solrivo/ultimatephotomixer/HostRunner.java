/*
 * Starts the named activity with string extras and lets the main looper finish. It then draws the
 * window's decor view into a bitmap of its size and writes it as a PNG named after the class's
 * simple name.
 */
package com.solrivo.ultimatephotomixer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts one screen of the app in Robolectric, the app's host here, and writes a PNG of its
 * window to target/: -Dscreen=CLASS (default Activity_Launch), -Dextras=key=value,key=value.
 * Not a test: surefire runs it only when asked by name (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRunner {
    @Test
    @SuppressWarnings("unchecked")
    public void show() throws Exception {
        String screen = System.getProperty("screen", "com.solrivo.ultimatephotomixer.facechanger.activities.Activity_Launch");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
        // An empty property gives one empty pair, which is skipped, as is any pair with no '=' or
        // one starting with it; the value is everything after the first '=', so a=b=c gives key a
        // and value b=c.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // The screen property has to be a full class name that Class.forName can load.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(screen), intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The decor view only has a size after setup and idling have laid it out; a zero size
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder has to exist already for the stream to open.
        File out = new File("target", screen.substring(screen.lastIndexOf('.') + 1) + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Wrote " + out.getAbsolutePath());
    }
}
