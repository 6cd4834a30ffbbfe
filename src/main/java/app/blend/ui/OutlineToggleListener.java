/*
 * Responds to the outline switch by making the selected text sticker draw either hollow glyph
 * outlines or filled glyphs. With no selection it shows the select_text toast and unchecks the
 * switch. With a selection, the change applies only when the sticker's tag is found in
 * MainActivity.textItems.
 */
package app.blend.ui;

import android.content.res.Resources;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.MainActivity;

public class OutlineToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    public final MainActivity activity;
    
    public OutlineToggleListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (MainActivity.currentText == null) {
            try {
                Toast.makeText(activity, R.string.select_text, Toast.LENGTH_SHORT).show();
                // Resets the switch so it does not stay on while no text is selected.
                activity.outlineSwitch.setChecked(false);
            } catch (Resources.NotFoundException t) {
                t.printStackTrace();
            } catch (NoSuchMethodError t) {
                t.printStackTrace();
            } catch (NullPointerException t) {
                t.printStackTrace();
            } catch (IllegalStateException t) {
                t.printStackTrace();
            } catch (NumberFormatException t) {
                t.printStackTrace();
            } catch (Exception t) {
                t.printStackTrace();
            }
        } else if (isChecked) {
            try {
                if (MainActivity.textItems != null && MainActivity.currentText.getTag().toString() != null
                        && StickerUtils.findStickerByTag(MainActivity.textItems, MainActivity.currentText.getTag().toString()) != null) {
                    // Switches the text paint to a 2-pixel stroke, so glyphs appear hollow in the
                    // current text color.
                    MainActivity.currentText.setOutline(true);
                }
            } catch (Exception t) {
                t.printStackTrace();
            }
        } else if (MainActivity.textItems != null && MainActivity.currentText.getTag().toString() != null
                && StickerUtils.findStickerByTag(MainActivity.textItems, MainActivity.currentText.getTag().toString()) != null) {
            // Returns the paint to FILL. The stroke width set earlier stays, but it has no effect
            // on filled text.
            MainActivity.currentText.setOutline(false);
        }
    }
}
