/*
 * Switches the activity to its background mode and opens the system image picker. The result comes
 * back to the activity's onActivityResult with request code 1.
 */
package app.autocut.listeners;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

import app.catalog.CatalogItem;
import app.photo.handlers.SharedState;
import app.stickers.StickerCatalog;

import java.util.ArrayList;

public class GalleryPickListener implements View.OnClickListener
{
 public final BlendActivity activity;
 public GalleryPickListener(BlendActivity activity)
 {
  this.activity = activity;
 }
 @Override
 public void onClick(View v)
 {
  try
  {
   // Only backgroundDisplay stays visible among the four panels this listener and its sibling tab
   // listeners toggle.
   activity.backgroundDisplay.setVisibility(View.VISIBLE);
   activity.seekbarPanel.setVisibility(View.GONE);
   activity.overlayLayout.setVisibility(View.GONE);
   activity.overlaySeekbar.setVisibility(View.GONE);
   final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
   // Set before the picker is launched, so it is already 1 when the result is handled.
   SharedState.counter = 1;
   // request code 1: gallery pick
   activity.startActivityForResult(intent, 1);
   ArrayList<CatalogItem> items = StickerCatalog.items;
   // The first of the six tab tints gets the selected colour, marking this tab active.
   activity.setTabTints(R.color.Button_Selected_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color);
  }
  catch (Exception e)
  {
   e.printStackTrace();
  }
 }
}
