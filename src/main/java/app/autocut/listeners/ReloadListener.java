/*
 * Closes the activity's sticker panel on click, by the same call ApplySelectedListener makes after
 * adding stickers.
 */
package app.autocut.listeners;

import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

public class ReloadListener implements View.OnClickListener
{
 public final BlendActivity activity;
 public ReloadListener(BlendActivity activity)
 {
  this.activity = activity;
 }
 @Override
 public void onClick(View v)
 {
  activity.closeStickerPanel();
 }
}
