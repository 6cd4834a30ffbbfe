/*
 * Decorates a Count_Single_Direct_SeekBar's inner seek bar. It keeps a text label equal to the
 * progress, slides a thumb bubble to match and shows the bubble only while dragging. It then
 * forwards every event to the wrapper's seekBarListener when one is set, so outside code still
 * sees the same calls.
 */
package bririnex;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Count_Single_Direct_SeekBar;

public class SeekBarLabelListener implements SeekBar.OnSeekBarChangeListener {
    private final Count_Single_Direct_SeekBar seekBar;

    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        this.label.setText("" + progress);
        // The offset assumes a 0 to 100 range and spans the progress drawable's current width; for
        // example, progress 25 on a 400 px drawable moves the bubble 100 px.
        this.thumbView.setTranslationX((((float) progress) / 100.0f) * this.seekBar.seekBar.getProgressDrawable().getBounds().width());

        SeekBar.OnSeekBarChangeListener seekBarListener = this.seekBar.seekBarListener;
        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(bar, progress, fromUser);
        }
    }

    public void onStartTrackingTouch(SeekBar bar) {
        // Uses the bar's current progress so the bubble is placed correctly before any change
        // arrives.
        label.setText("" + bar.getProgress());
        this.thumbView.setTranslationX((((float) bar.getProgress()) / 100.0f) * this.seekBar.seekBar.getProgressDrawable().getBounds().width());
        this.thumbView.setVisibility(View.VISIBLE);

        SeekBar.OnSeekBarChangeListener seekBarListener = this.seekBar.seekBarListener;
        if (seekBarListener != null) {
            seekBarListener.onStartTrackingTouch(bar);
        }
    }

    public void onStopTrackingTouch(SeekBar bar) {
        // INVISIBLE keeps the bubble's layout space so surrounding views do not shift.
        this.thumbView.setVisibility(View.INVISIBLE);

        SeekBar.OnSeekBarChangeListener seekBarListener = this.seekBar.seekBarListener;
        if (seekBarListener != null) {
            seekBarListener.onStopTrackingTouch(bar);
        }
    }

    public SeekBarLabelListener(Count_Single_Direct_SeekBar seekBar, TextView label, View thumbView) {
        this.seekBar = seekBar;
        this.label = label;
        this.thumbView = thumbView;
    }

    private final TextView label;
    private final View thumbView;
}
