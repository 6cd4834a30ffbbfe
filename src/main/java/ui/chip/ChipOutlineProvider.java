/*
 * Supplies a chip view's outline by asking the chip's drawable for it.
 */
package ui.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public class ChipOutlineProvider extends ViewOutlineProvider {

    public final Chip chip;

    @Override
    @TargetApi(21)
    public void getOutline(View view, Outline outline) {
        // With no drawable the outline gets alpha 0 instead of a shape. A drawable that is not a
        // ChipDrawable throws ClassCastException at this cast.
        com.google.android.material.chip.ChipDrawable drawable = (com.google.android.material.chip.ChipDrawable) this.chip.getChipDrawable();
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            outline.setAlpha(0.0F);
        }

    }

    public ChipOutlineProvider(Chip chip) {
        super();
        this.chip = chip;
    }
}
