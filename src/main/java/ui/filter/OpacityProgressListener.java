/*
 * Bridges the opacity seek bar to OpacityFragment; only value changes are handled, and the start
 * and stop of a touch are ignored.
 */
package ui.filter;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class OpacityProgressListener implements DiscreteSeekBar.OnProgressChangeListener {

    public final OpacityFragment fragment;

    public OpacityProgressListener(OpacityFragment opacityFragment) {
        this.fragment = opacityFragment;
    }

    /** The value is kept as the fragment's savedValue and applied by its callback. */
    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Runs for programmatic changes as well, since fromUser is never checked.
        fragment.savedValue = value;
        fragment.parentFragment.onOpacityChanged(value);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }
}
