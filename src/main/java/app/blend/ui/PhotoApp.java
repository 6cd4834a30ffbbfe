package app.blend.ui;

import android.app.Application;

import androidx.appcompat.widget.j1_2;

import java.lang.ref.WeakReference;

import collection.CompactSet;
import tracking.TrackedInstance;

public class PhotoApp extends Application {
    public static final int DEFAULT_FLAG;

    static {
        // Runs once when the class is loaded, before any instance is created.
        DEFAULT_FLAG = 0;
        // Reading the field loads TrackedInstance before the flag below is set.
        CompactSet<WeakReference<TrackedInstance>> instances = TrackedInstance.instances;
        j1_2.c = true;
    }
}
