/*
 * Switches the activity to the mode whose only visible panel is seekbarPanel, and highlights the
 * matching tab. Background, overlay layout and overlay seek bar are hidden.
 */
package app.autocut.listeners;

import android.view.View;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

import app.catalog.CatalogItem;
import app.stickers.StickerCatalog;

import java.util.ArrayList;

public class ShowOtherModeListener implements View.OnClickListener
{
 public final BlendActivity activity;
 public ShowOtherModeListener(BlendActivity activity)
 {
  this.activity = activity;
 }
 @Override
 public void onClick(View v)
 {
  try
  {
   activity.backgroundDisplay.setVisibility(View.GONE);
   // Unlike the sibling tab listeners, this is the only panel shown here.
   activity.seekbarPanel.setVisibility(View.VISIBLE);
   activity.overlayLayout.setVisibility(View.GONE);
   activity.overlaySeekbar.setVisibility(View.GONE);
   ArrayList<CatalogItem> items = StickerCatalog.items;
   // The third of the six tab tints gets the selected colour.
   activity.setTabTints(R.color.BG1_Color, R.color.BG1_Color, R.color.Button_Selected_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color);
  }
  catch (Exception e)
  {
   e.printStackTrace();
  }
 }
}
