/*
 * Adds every selected sticker from StickerCatalog to the activity's sticker view when clicked,
 * then closes the sticker panel. Each selected catalog entry is turned into a bitmap by resolving
 * its resource name to a drawable id.
 */
package app.autocut.listeners;

import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

import app.bitmaps.BitmapItem;
import app.imaging.BitmapUtils;
import app.stickers.StickerCatalog;

public class ApplySelectedListener implements View.OnClickListener
{
 public final BlendActivity activity;
 public ApplySelectedListener(BlendActivity activity)
 {
  this.activity = activity;
 }
 @Override
 public void onClick (View v)
 {
  // StickerCatalog.items must hold at least 391 entries, because get is called for every index
  // from 0 to 390 whatever the list's size.
  for (int i = 0; i < 391; i++)
  {
   if (StickerCatalog.items.get(i).selected)
   {
    // getIdentifier looks up the drawable by name in this package, and the decoded bitmap is
    // wrapped in a BitmapItem for the sticker view.
    BitmapItem b = new BitmapItem(BitmapUtils.decodeResource(activity.getApplicationContext(), activity.getResources().getIdentifier(StickerCatalog.items.get(i).resourceName, "drawable", activity.getPackageName())));
    activity.stickerView.addSticker(b);
   }
  }
  // Runs once after the loop, so all selected stickers are added before the panel closes.
  activity.closeStickerPanel();
 }
}
