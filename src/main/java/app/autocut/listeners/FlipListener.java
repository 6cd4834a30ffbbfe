/*
 * Toggles a horizontal mirror of the activity's image on each click, using the activity's flipped
 * flag as state. Both branches start from the static BlendActivity.originalBitmap and hand the
 * result to showBitmap.
 */
package app.autocut.listeners;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

public class FlipListener implements View.OnClickListener
{
 public final BlendActivity activity;
 public FlipListener(BlendActivity activity)
 {
  this.activity = activity;
 }
 @Override
 public void onClick(View v)
 {
  Bitmap bmp;
  // The mirror is always built from the unflipped original, so flips never compound: the first
  // click mirrors, and the second shows the original again.
  if (!activity.flipped)
  {
   activity.flipped = true;
   // mirror horizontally
   Matrix flip = new Matrix();
   // A scale of -1 on x reverses the columns, and createBitmap with filter true makes a new bitmap
   // the original's size.
   flip.preScale(-1f, 1f);
   bmp = Bitmap.createBitmap(BlendActivity.originalBitmap, 0, 0, BlendActivity.originalBitmap.getWidth(), BlendActivity.originalBitmap.getHeight(), flip, true);
  }
  else
  {
   activity.flipped = false;
   bmp = BlendActivity.originalBitmap;
  }
  activity.showBitmap(bmp);
 }
}
