/*
 * Switches the activity back to the background display on click and highlights the second tab. It
 * shows the same panels as GalleryPickListener but does not open the picker.
 */
package app.autocut.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

import app.catalog.CatalogItem;
import app.stickers.StickerCatalog;

import java.util.ArrayList;

public class ShowTextModeListener implements View.OnClickListener
{
 public final BlendActivity activity;
 public ShowTextModeListener(BlendActivity activity)
 {
  this.activity = activity;
 }
 @SuppressLint("WrongConstant")
 @Override
 public void onClick(View v)
 {
  try
  {
   // backgroundDisplay is the only panel left visible; the seek bar and both overlay views are
   // hidden.
   activity.backgroundDisplay.setVisibility(View.VISIBLE);
   activity.seekbarPanel.setVisibility(View.GONE);
   activity.overlayLayout.setVisibility(View.GONE);
   activity.overlaySeekbar.setVisibility(View.GONE);
   ArrayList<CatalogItem> items = StickerCatalog.items;
   // The second of the six tab tints gets the selected colour.
   activity.setTabTints(R.color.BG1_Color, R.color.Button_Selected_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color);
  }
  catch (Exception e)
  {
   e.printStackTrace();
  }
 }
}
