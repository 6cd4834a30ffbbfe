/*
 * Process-wide static fields that activities read and write to pass images, paths, modes and
 * layout references between each other. The DCIM path constants are built once when the class
 * loads; every other field is a plain mutable static with a starting value or null.
 */
package app.photo.handlers;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;

public class SharedState {
    public static Uri imageUri;
    public static String tempPath;
    /**
     * Set by GifExportTask to the path of the gif it tried to save, even when the copy failed.
     */
    public static String lastSavedPath;

    public static int pendingAction = 0;
    public static int lastAction = 0;

    /**
     * All five Blend Me constants resolve to the same DCIM subfolder path, without a trailing
     * separator, so callers add their own before a file name.
     */
    public static final String blendMePath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM))+File.separator+"Ultimate Photo Mixer"+File.separator+"Blend Me Photo";;
    public static final String blendMeDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+File.separator+"Ultimate Photo Mixer"+File.separator+"Blend Me Photo";
    public static final String blendMeFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+File.separator+"Ultimate Photo Mixer"+File.separator+"Blend Me Photo";
    public static final String blendMeDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+File.separator+"Ultimate Photo Mixer"+File.separator+"Blend Me Photo";

    public static final String blendMeStoragePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+File.separator+"Ultimate Photo Mixer"+File.separator+"Blend Me Photo";;

    /** The auto-cut editors' DCIM folder. */
    public static final String autoCutPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+File.separator+"Ultimate Photo Mixer"+File.separator+"AutoCut";

    public static Boolean hasShared = false;
    public static Uri resultUri;
    public static int selectedMode = 1;

    public static Bitmap firstBitmap;
    public static Bitmap secondBitmap;

    public static ArrayList layers;

    public static int counter;
    public static int defaultMode = 0;

    public static String shareText = "Hey! Check Out Ultimate Photo Mixer,";
    /** The auto-cut editor: 2 also shows the background behind the cut-out. */
    public static int editMode = 0;
    /** Where the auto-cut editor saves: 0 in saveDirModeZero, 1 in saveDirModeOne. */
    public static int saveMode = 0;
    /**
     * Copied from the constants when the class loads; reassigning either later leaves autoCutPath
     * and blendMeDir unchanged.
     */
    public static String saveDirModeZero = autoCutPath;
    public static String saveDirModeOne = blendMeDir;
    /** The auto-cut editor's last saved picture. */
    public static String savedImagePath;
    public static Uri savedImageUri;
    /** The auto-cut editor's sticker tab, 1 to 7. */
    public static int stickerCategory = 1;
    public static RelativeLayout overlayLayout;
}
