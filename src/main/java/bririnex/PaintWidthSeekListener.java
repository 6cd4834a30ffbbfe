/*
 * Ties the brush-size seek bar to the cut-out view. Each progress change sets the paint width, and
 * the width tip container is shown while the thumb is dragged and removed from layout when it is
 * released.
 */
package bririnex;

import android.view.View;
import android.widget.SeekBar;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Cut_Out_View;

import vision.BitmapUtils;

public class PaintWidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is scaled to 0.6 dp per step and then converted to pixels; for example,
        // progress 50 gives 30 dp and progress 100 gives 60 dp.
        activity.cutOutView.setPaintWidth(BitmapUtils.dpToPx(activity, (((float) progress) / 100.0f) * 60.0f));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        Cut_Out_View cutOutView = this.activity.cutOutView;
        // The width tip shows only while the thumb is being dragged.
        if (cutOutView.paintWidthTipContainer.getVisibility() != View.VISIBLE) {
            cutOutView.paintWidthTipContainer.setVisibility(View.VISIBLE);
        }

    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        Cut_Out_View cutOutView = this.activity.cutOutView;
        // GONE, so the hidden tip also gives up its layout space.
        if (cutOutView.paintWidthTipContainer.getVisibility() == View.VISIBLE) {
            cutOutView.paintWidthTipContainer.setVisibility(View.GONE);
        }

    }

    private final Activity_Auto_Erase_Selection activity;

    public PaintWidthSeekListener(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }
}
