/*
 * Keeps the blend activity's overlay alpha in step with its overlay seek bar. Each progress change
 * stores the bar's value and applies it to the overlay preview. Touch start and stop are ignored.
 */
package app.autocut.listeners;

import android.widget.SeekBar;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

public class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener
{
 public final BlendActivity activity;
 public AlphaSeekListener(final BlendActivity activity)
 {
  this.activity = activity;
 }

 @Override
 public void onStopTrackingTouch(SeekBar seekBar)
 {
 }

 @Override
 public void onStartTrackingTouch(SeekBar seekBar)
 {
 }

 @Override
 public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
 {
  // The value is read from activity.overlaySeekbar rather than from the progress argument, then
  // stored so other code can read the current alpha.
  activity.overlayAlpha = activity.overlaySeekbar.getProgress();
  activity.overlayPreview.setAlpha(activity.overlayAlpha);
 }
}
