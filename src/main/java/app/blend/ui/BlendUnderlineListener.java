/*
 * Turns underline on or off for the selected text sticker when a switch on the blend screen
 * changes. With no sticker selected it shows a prompt to select text and unchecks a switch on the
 * activity. Otherwise the change is applied only if the sticker's tag is found in the shared text
 * sticker list. Exceptions are printed rather than thrown.
 */
package app.blend.ui;

import android.content.res.Resources;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Main_Blend_Activity;

public class BlendUnderlineListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_Blend_Activity activity;

    public BlendUnderlineListener(Main_Blend_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // activeTextSticker and textStickers are static fields on Main_Blend_Activity, shared with
        // the rest of the blend screen.
        if (Main_Blend_Activity.activeTextSticker == null) {
            try {
                Toast.makeText(activity, R.string.select_text, Toast.LENGTH_SHORT).show();
                activity.boldSwitch.setChecked(false);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isChecked) {
            try {
                if (Main_Blend_Activity.textStickers != null && Main_Blend_Activity.activeTextSticker.getTag().toString() != null) {
                    // The tag lookup confirms that the selected sticker is one of textStickers.
                    // Without a match, underline stays as it was.
                    if (StickerUtils.findBlendItemByTag(Main_Blend_Activity.textStickers, Main_Blend_Activity.activeTextSticker.getTag().toString()) != null) {
                        Main_Blend_Activity.activeTextSticker.setUnderline(true);
                    }
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null sticker list ends the unchecked path early. This check sits outside the try
            // block, unlike the one on the checked path.
            if (Main_Blend_Activity.textStickers == null || Main_Blend_Activity.activeTextSticker.getTag().toString() == null) {
                return;
            }
            try {
                // Underline is removed only when the selected sticker's tag is found in the shared
                // list.
                if (StickerUtils.findBlendItemByTag(Main_Blend_Activity.textStickers, Main_Blend_Activity.activeTextSticker.getTag().toString()) != null) {
                    Main_Blend_Activity.activeTextSticker.setUnderline(false);
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
