/*
 * Puts a shadow on the active text sticker when the shadow switch turns on, and zeroes it when the
 * switch turns off, using colorSlider's colour both times. Like the outline listener, it works on
 * Main_Blend_Activity's static activeTextSticker and textStickers. It returns unchanged unless the
 * sticker's tag is found in that list.
 */
package app.blend.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Main_Blend_Activity;

public class BlendShadowListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_Blend_Activity activity;

    public BlendShadowListener(Main_Blend_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One try covers the no-selection check and the on branch; the off branch below runs
        // outside it, so its exceptions reach the caller.
        try {
            if (Main_Blend_Activity.activeTextSticker == null) {
                Toast.makeText(activity, R.string.select_text, Toast.LENGTH_SHORT).show();
                // The listener runs again when setChecked turns the switch off, and returns at the
                // null check.
                activity.shadowSwitch.setChecked(false);
                return;
            }

            if (isChecked) {
                // SetShadowOn
                if (Main_Blend_Activity.textStickers == null) return;
                if (Main_Blend_Activity.activeTextSticker.getTag().toString() == null) return;
                // Returns unchanged unless the active sticker's tag matches an item in
                // textStickers.
                if (StickerUtils.findBlendItemByTag(Main_Blend_Activity.textStickers,
                        Main_Blend_Activity.activeTextSticker.getTag().toString()) == null)
                    return;
                // Fixed values 2, 5 and 5, with the colour colorSlider shows at this moment.
                Main_Blend_Activity.activeTextSticker.setShadow(2f, 5f, 5f, activity.colorSlider.getColor());
                // Returns so that the off code after the try does not run for a checked switch.
                return;
            }
        } catch (NoSuchMethodError | Exception e) {
            e.printStackTrace();
            // After a caught failure nothing more runs, so the off code is skipped as well.
            return;
        }

        // Set ShadowOff
        if (Main_Blend_Activity.textStickers == null) return;
        // An exception from getTag() or from the lookup here is not caught.
        if (Main_Blend_Activity.activeTextSticker.getTag().toString() == null) return;
        if (StickerUtils.findBlendItemByTag(Main_Blend_Activity.textStickers,
                Main_Blend_Activity.activeTextSticker.getTag().toString()) == null)
            return;
        // Off passes zeros with colorSlider's current color.
        Main_Blend_Activity.activeTextSticker.setShadow(0f, 0f, 0f, activity.colorSlider.getColor());
    }
}
