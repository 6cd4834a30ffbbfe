/*
 * Writes the slider's choice into TextEditFragment's shared static shadow fields, so a later
 * colour pick in ShadowSelectionListener keeps this offset. It also stores the tick in
 * selectedTick, which the label layout reads.
 */
package app.tabs;

import android.view.View;

import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;

import shadow.ShadowOffset;

/**
 * The shadow slider: the chosen tick's offset becomes the text's shadow, and only that tick's
 * label shows.
 */
public class SliderChangeListener implements DiscreteSlider.OnDiscreteSliderChangeListener {

    public final TextEditFragment fragment;

    public SliderChangeListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(int position) {
        fragment.selectedTick = position;
        // The position must be a valid index into the fragment's offsets, so the slider can have
        // no more ticks than there are entries.
        ShadowOffset offset = fragment.shadowOffsets.get(position);
        TextEditFragment.shadowRadius = offset.radius;
        TextEditFragment.shadowDx = offset.dx;
        TextEditFragment.shadowDy = offset.dy;
        fragment.addTextEditText.setShadowLayer(offset.radius, offset.dx, offset.dy, TextEditFragment.shadowColor);
        // Child i is the label that TickLabelLayoutListener added for tick i, because it adds the
        // labels in tick order.
        for (int i = 0; i < fragment.tickMarkLabelsLayout.getChildCount(); i++) {
            fragment.tickMarkLabelsLayout.getChildAt(i).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
