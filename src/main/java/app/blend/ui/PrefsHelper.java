/*
 * Stores and reads boolean flags in a private preferences file named "appData".
 */
package app.blend.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static void saveBoolean(Context context,  String keyName, boolean value) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("appData", context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                mEditor.putBoolean(keyName, value);
        // apply writes to disk asynchronously, while the in-memory value is visible to loadBoolean
        // at once.
        mEditor.apply();
    }

    public static boolean loadBoolean(Context context, String keyName) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("appData", context.MODE_PRIVATE);
        // A key never saved reads as false.
        return mSharedPreferences.getBoolean(keyName, false);
    }

}
