/*
 * Runs the app's usual start-up, then copies a 1x1 bitmap's pixels into a buffer, on the main
 * thread, before any test runs.
 */
package app.blend.ui;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * The app under the host (Robolectric takes a Test-named subclass of the manifest's application).
 * The host's native graphics build their NIO class table on first use; doing that here, on the
 * main thread, keeps threads that decode photos side by side from racing to build it (the race
 * aborts the JVM with "Class not found: java/nio/FloatBuffer").
 */
public class TestPhotoApp extends PhotoApp {
    @Override
    public void onCreate() {
        super.onCreate();
        // ARGB_8888 uses 4 bytes per pixel, so a 4-byte buffer holds the whole 1x1 bitmap.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }
}
