/*
 * This reacts to the underline switch by turning underline on or off for the activity's currently
 * selected text sticker. If no text is selected, it shows a prompt and unchecks a switch instead.
 * Otherwise it changes the text only while the selected item's tag string still matches an entry
 * in the shared textItems list.
 */
package app.blend.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.MainActivity;

public class UnderlineToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public UnderlineToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // currentText is static on the activity and shared by its listeners; null means no text
        // item is selected.
        if (MainActivity.currentText == null) {
            try {
                Toast.makeText(activity, R.string.select_text, Toast.LENGTH_SHORT).show();
                activity.boldSwitch.setChecked(false);
            } catch (NoSuchMethodError | Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (isChecked) {
            try {
                // SetunderlineOn
                if (MainActivity.textItems == null) return;
                if (MainActivity.currentText.getTag().toString() == null) return;

                // The lookup by tag string guards against a selected text that is no longer in
                // textItems; a null result leaves the underline unchanged.
                if (StickerUtils.findStickerByTag(MainActivity.textItems,
                        MainActivity.currentText.getTag().toString()) == null) return;

                MainActivity.currentText.setUnderline(true);
            } catch (NoSuchMethodError | Exception e) {
                e.printStackTrace();
            }
        } else {
            // Set underlineOff
            if (MainActivity.textItems == null) return;
            if (MainActivity.currentText.getTag().toString() == null) return;

            try {
                if (StickerUtils.findStickerByTag(MainActivity.textItems,
                        MainActivity.currentText.getTag().toString()) == null) return;

                // Mirrors the checked branch, so toggling back clears the underline on the same
                // selected text.
                MainActivity.currentText.setUnderline(false);
            } catch (NoSuchMethodError | Exception e) {
                e.printStackTrace();
            }
        }
    }
}
