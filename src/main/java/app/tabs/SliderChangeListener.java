package app.tabs;

import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;

/**
 * Keeps the fragment that registers it as the slider's listener.
 */
public class SliderChangeListener implements DiscreteSlider.a_2 {

    public final TextEditFragment fragment;

    public SliderChangeListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }
}
