/*
 * Turns the outline of the active text sticker on or off when the outline switch changes. It reads
 * the shared statics activeTextSticker and textStickers of Main_Blend_Activity. It changes nothing
 * unless a sticker is selected and its tag is found in textStickers.
 */
package app.blend.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Main_Blend_Activity;

public class BlendOutlineListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_Blend_Activity activity;

    public BlendOutlineListener(Main_Blend_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no active sticker, a toast asks for a selection and outlineSwitch is set back to
        // false. The listener then runs again with isChecked false and returns here.
        if (Main_Blend_Activity.activeTextSticker == null) {
            try {
                Toast.makeText(activity, R.string.select_text, Toast.LENGTH_SHORT).show();
                activity.outlineSwitch.setChecked(false);
            } catch (NoSuchMethodError | Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (isChecked) {
            try {
                // Set outline on
                if (Main_Blend_Activity.textStickers == null) return;
                // getTag() must not be null, because toString() is called on it before the null
                // comparison.
                if (Main_Blend_Activity.activeTextSticker.getTag().toString() == null) return;
                // The outline changes only when the active sticker's tag matches an item in
                // textStickers; otherwise it returns.
                if (StickerUtils.findBlendItemByTag(Main_Blend_Activity.textStickers,
                        Main_Blend_Activity.activeTextSticker.getTag().toString()) == null)
                    return;
                Main_Blend_Activity.activeTextSticker.setOutline(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Set outline off
            if (Main_Blend_Activity.textStickers == null) return;
            if (Main_Blend_Activity.activeTextSticker.getTag().toString() == null) return;
            if (StickerUtils.findBlendItemByTag(Main_Blend_Activity.textStickers,
                    Main_Blend_Activity.activeTextSticker.getTag().toString()) == null)
                return;
            // Reached only after the same checks as the on branch.
            Main_Blend_Activity.activeTextSticker.setOutline(false);
        }
    }
}
