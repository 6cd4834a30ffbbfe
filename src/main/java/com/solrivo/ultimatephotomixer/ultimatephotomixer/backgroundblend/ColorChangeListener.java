/*
 * Gives a colour chosen on ColorSeekBar to the text sticker that is current in the hosting editor,
 * or prompts the user when none is selected.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.app.Activity;
import android.widget.Toast;

import com.solrivo.ultimatephotomixer.R;

import app.blend.ui.TextStickerView;

/** The colour slider of either editor: the selected text sticker takes the colour. */
public class ColorChangeListener implements ColorSeekBar.OnColorChangeListener {
    public final Activity activity;

    public ColorChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChange(int color) {
        // Both candidates are static fields, so the choice depends only on the activity's type;
        // any activity that is not a MainActivity reads Main_Blend_Activity's field.
        TextStickerView text = activity instanceof MainActivity ? MainActivity.currentText : Main_Blend_Activity.activeTextSticker;
        if (text == null) {
            // With no sticker the colour is dropped and a short toast asks for a text to be
            // selected.
            Toast.makeText(activity, R.string.select_text, Toast.LENGTH_SHORT).show();
            return;
        }
        text.setTextColor(color);
    }
}
