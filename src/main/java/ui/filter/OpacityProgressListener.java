package ui.filter;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Keeps a reference to the OpacityFragment that registered it.
 */
public class OpacityProgressListener implements DiscreteSeekBar.g_2 {

    public final OpacityFragment fragment;

    public OpacityProgressListener(OpacityFragment opacityFragment) {
        this.fragment = opacityFragment;
    }
}
