package app.blend.ui;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Application class whose static block enables AppCompat vector drawables loaded from resources.
 */
public class PhotoApp extends Application {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        // Runs once, when the class is first loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
