/*
 * Opens the sticker list on click: the background, seek bar and overlay panels are hidden,
 * stickerListLayout is shown and the fifth tab is highlighted. Every exception is only logged.
 */
package app.autocut.listeners;

import android.view.View;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

import app.catalog.CatalogItem;
import app.stickers.StickerCatalog;

import java.util.ArrayList;

public class ShowPanelListener implements View.OnClickListener
{
 public final BlendActivity activity;
 public ShowPanelListener(BlendActivity activity)
 {
  this.activity = activity;
 }
 @Override
 public void onClick(View v)
 {
  try
  {
   activity.backgroundDisplay.setVisibility(View.GONE);
   activity.seekbarPanel.setVisibility(View.GONE);
   activity.overlayLayout.setVisibility(View.GONE);
   activity.overlaySeekbar.setVisibility(View.GONE);
   // The only panel made visible here, so the sticker catalog is the one view left open.
   activity.stickerListLayout.setVisibility(View.VISIBLE);
   ArrayList<CatalogItem> items = StickerCatalog.items;
   // The fifth of the six tab tints gets the selected colour.
   activity.setTabTints(R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.Button_Selected_Color, R.color.BG1_Color);
  }
  catch (NullPointerException e)
  {
   // Each branch wraps the logging in its own try, so a failure while printing is also logged
   // rather than thrown from onClick.
   try
   {
    e.printStackTrace();
   }
   catch (Exception e2)
   {
    e2.printStackTrace();
   }
  }
  catch (IllegalStateException e)
  {
   try
   {
    e.printStackTrace();
   }
   catch (Exception e2)
   {
    e2.printStackTrace();
   }
  }
  catch (RuntimeException e)
  {
   try
   {
    e.printStackTrace();
   }
   catch (Exception e2)
   {
    e2.printStackTrace();
   }
  }
  catch (Exception e)
  {
   try
   {
    e.printStackTrace();
   }
   catch (Exception e2)
   {
    e2.printStackTrace();
   }
  }
 }
}
