package app.blend.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import adapter.ImageAdapter;

/*
  Holds the activity and fragment that start the picker
 */
public final class PickerHolder {
    /**
     * Weak references keep the holder from holding the screen in memory; PickerBuilder.start
     * checks both for null.
     */
    public WeakReference<Activity> activityRef = null;
    public WeakReference<Fragment> fragmentRef = null;

    /**
     * The shared config is cleared first so that settings from an earlier picker do not carry
     * over. Builder setters must therefore come after this call.
     */
    public PickerBuilder withAdapter(ImageAdapter adapter){
        //get an instance of the shared PickerConfig object
        PickerConfig config = PickerConfig.Holder.INSTANCE;
        //Clear existing data for fresh start
        config.reset();
        config.imageAdapter = adapter;
        //return a new instance of Picker builder when user adds
        //adapter properly
        return new PickerBuilder(this);
    }
    public PickerHolder(Activity parentActivity, Fragment parentFragment) {
        activityRef = new WeakReference<>(parentActivity);
        fragmentRef = new WeakReference<>(parentFragment);
    }

}
