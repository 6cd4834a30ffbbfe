/*
 * Lists the font files under assets/font/ once, and makes a Typeface from one of them by name.
 */
package app.fonts;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fonts under assets/font/ and their typefaces. (The code imports it as fonts.*; a top-level
 * "fonts" package would shadow the system fonts that Robolectric looks up as the classpath
 * resource "fonts/", so it lives in app.fonts.)
 */
public class FontSelectListener {
    public final AssetManager assets;
    public List<String> fontNames = new ArrayList<>();

    public FontSelectListener(Resources resources) {
        assets = resources.getAssets();
        try {
            // If listing fails, the exception is printed and fontNames stays empty.
            fontNames.addAll(Arrays.asList(assets.list("font")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Typeface getTypeface(String fontName) {
        // Builds a new Typeface on every call; a name that is not in the folder makes
        // createFromAsset throw.
        return Typeface.createFromAsset(assets, "font/" + fontName);
    }
}
