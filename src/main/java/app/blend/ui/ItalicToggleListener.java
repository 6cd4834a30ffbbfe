/*
 * Responds to the italic switch by turning italic on or off for the text sticker held in
 * MainActivity.currentText. When nothing is selected it shows the select_text toast and unchecks
 * the switch. Otherwise it applies the new state only if StickerUtils.findStickerByTag finds the
 * sticker's tag in MainActivity.textItems. Each step sits in try blocks that print and swallow any
 * exception, so a failure leaves the text unchanged without stopping the app.
 */
package app.blend.ui;

import android.content.res.Resources;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.MainActivity;

public class ItalicToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    /**
     * The owning activity, used as the Toast context and to reach its italicSwitch.
     */
    public final MainActivity activity;
    
    public ItalicToggleListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no selected text the switch cannot hold a state for anything, so it is forced back
        // off after the hint.
        if (MainActivity.currentText == null) {
            try {
                Toast.makeText(activity, R.string.select_text, Toast.LENGTH_SHORT).show();
                activity.italicSwitch.setChecked(false);
            } catch (Resources.NotFoundException x) {
                x.printStackTrace();
            } catch (NoSuchMethodError x) {
                x.printStackTrace();
            } catch (NullPointerException x) {
                x.printStackTrace();
            } catch (IllegalStateException x) {
                x.printStackTrace();
            } catch (NumberFormatException x) {
                x.printStackTrace();
            } catch (Exception x) {
                x.printStackTrace();
            }
        } else if (isChecked) {
            try {
                // The style changes only for a sticker still registered in textItems. The tag
                // comparison ignores case, so tags "Text1" and "text1" count as the same sticker.
                if (MainActivity.textItems != null && MainActivity.currentText.getTag().toString() != null
                        && StickerUtils.findStickerByTag(MainActivity.textItems, MainActivity.currentText.getTag().toString()) != null) {
                    try {
                        // setItalicValue derives an italic face from the paint's current typeface
                        // and redraws the view.
                        MainActivity.currentText.setItalicValue(true);
                    } catch (NoSuchMethodError x) {
                        x.printStackTrace();
                    } catch (NullPointerException x) {
                        x.printStackTrace();
                    } catch (IllegalStateException x) {
                        x.printStackTrace();
                    } catch (NumberFormatException x) {
                        x.printStackTrace();
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
            } catch (NoSuchMethodError x) {
                x.printStackTrace();
            } catch (NullPointerException x) {
                x.printStackTrace();
            } catch (IllegalStateException x) {
                x.printStackTrace();
            } catch (NumberFormatException x) {
                x.printStackTrace();
            } catch (Exception x) {
                x.printStackTrace();
            }

        } else if (MainActivity.textItems != null && MainActivity.currentText.getTag().toString() != null) {
            try {
                // This is the same registration check as in the checked branch, here run before
                // the italic style is cleared.
                if (StickerUtils.findStickerByTag(MainActivity.textItems, MainActivity.currentText.getTag().toString()) != null) {
                    try {
                        // Going back to the NORMAL style of the current face also drops any bold
                        // style.
                        MainActivity.currentText.setItalicValue(false);
                    } catch (NoSuchMethodError x) {
                        x.printStackTrace();
                    } catch (NullPointerException x) {
                        x.printStackTrace();
                    } catch (IllegalStateException x) {
                        x.printStackTrace();
                    } catch (NumberFormatException x) {
                        x.printStackTrace();
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
            } catch (NoSuchMethodError x) {
                x.printStackTrace();
            } catch (NullPointerException x) {
                x.printStackTrace();
            } catch (IllegalStateException x) {
                x.printStackTrace();
            } catch (NumberFormatException x) {
                x.printStackTrace();
            } catch (Exception x) {
                x.printStackTrace();
            }

        }
    }
}
