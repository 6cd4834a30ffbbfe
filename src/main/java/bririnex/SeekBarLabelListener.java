package bririnex;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Count_Single_Direct_SeekBar;

/**
 * Keeps a value label and a floating thumb view in step with the inner seek bar. It then forwards
 * each event to seekBarListener when one is set.
 */
public class SeekBarLabelListener implements SeekBar.OnSeekBarChangeListener {
    private final Count_Single_Direct_SeekBar seekBar;

    public void onProgressChanged(SeekBar seekBar2, int progress, boolean z) {
        this.label.setText("" + progress);
        // The offset is progress/100 of the progress drawable's width: 25 on a 400 px track gives
        // 100 px. Before layout the width is 0.
        this.thumbView.setTranslationX((((float) progress) / 100.0f) * this.seekBar.seekBar.getProgressDrawable().getBounds().width());

        SeekBar.OnSeekBarChangeListener seekBarListener = this.seekBar.seekBarListener;
        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(seekBar2, progress, z);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar2) {
        label.setText("" + seekBar2.getProgress());
        this.thumbView.setTranslationX((((float) seekBar2.getProgress()) / 100.0f) * this.seekBar.seekBar.getProgressDrawable().getBounds().width());
        this.thumbView.setVisibility(0);

        SeekBar.OnSeekBarChangeListener seekBarListener = this.seekBar.seekBarListener;
        if (seekBarListener != null) {
            seekBarListener.onStartTrackingTouch(seekBar2);
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar2) {
        // 4 is INVISIBLE, which keeps the bubble's layout space so surrounding views do not shift.
        this.thumbView.setVisibility(4);

        SeekBar.OnSeekBarChangeListener seekBarListener = this.seekBar.seekBarListener;
        if (seekBarListener != null) {
            seekBarListener.onStopTrackingTouch(seekBar2);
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
