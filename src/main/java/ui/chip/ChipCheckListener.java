/*
 * Forwards a chip's checked-state changes to the two listeners the chip stores, in a fixed order.
 */
package ui.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import widget.ChipCheckCallback;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final Chip chip;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The Chip-typed callback runs first and receives the chip. The plain listener runs second
        // and receives the button argument. Either is skipped when null.
        Chip current = this.chip;
        ChipCheckCallback<Chip> chipCheckCallback = current.r;
        if (chipCheckCallback != null) {
            chipCheckCallback.onCheckedChanged(current, isChecked);
        }

        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = current.q;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(button, isChecked);
        }
    }

    public ChipCheckListener(Chip chip) {
        this.chip = chip;
    }

}
