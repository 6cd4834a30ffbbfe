/*
 * Responds to the shadow switch by adding or removing a drop shadow on the selected text sticker.
 * With no selection it shows the select_text toast and unchecks the switch. When a selection's tag
 * is found in MainActivity.textItems, checking sets a shadow in the color currently picked on the
 * activity's ColorSlider, and unchecking sets the blur radius to zero.
 */
package app.blend.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.MainActivity;

public class ShadowToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    public final MainActivity activity;
    
    public ShadowToggleListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (MainActivity.currentText == null) {
            try {
                Toast.makeText(activity, R.string.select_text, Toast.LENGTH_SHORT).show();
                // Puts the switch back to off, since no text can carry the shadow.
                activity.shadowSwitch.setChecked(false);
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
            // Without a text list no sticker can be matched, so checking does nothing.
            if (MainActivity.textItems == null) {
                return;
            }
            try {
                if (MainActivity.currentText.getTag().toString() != null
                        && StickerUtils.findStickerByTag(MainActivity.textItems, MainActivity.currentText.getTag().toString()) != null) {
                    try {
                        // Blur radius 2 with an offset of 5 pixels right and 5 down, colored from
                        // ColorSlider. setShadowLayer replaces any earlier shadow rather than
                        // adding a second one.
                        MainActivity.currentText.setShadow(2f, 5f, 5f, activity.ColorSlider.getColor());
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
                }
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
        } else if (MainActivity.textItems != null && MainActivity.currentText.getTag().toString() != null
                && StickerUtils.findStickerByTag(MainActivity.textItems, MainActivity.currentText.getTag().toString()) != null) {
            // A radius of 0 makes Paint drop the shadow layer, so the offsets and color passed
            // here have no visible effect.
            MainActivity.currentText.setShadow(0f, 0f, 0f, activity.ColorSlider.getColor());
        }
    }
}
