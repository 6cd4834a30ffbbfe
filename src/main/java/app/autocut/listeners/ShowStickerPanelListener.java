/*
 * Opens the text-sticker editor on click. The other panels are hidden and the sixth tab is
 * highlighted. When no sticker is being touched, the text field is restyled and the current text
 * sticker cleared, so the editor starts a new sticker rather than editing one.
 */
package app.autocut.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.stickerview.StickerView;

import app.catalog.CatalogItem;
import app.stickers.StickerCatalog;
import app.tabs.TextEditFragment;

import java.util.ArrayList;

public class ShowStickerPanelListener implements View.OnClickListener
{
 public final BlendActivity activity;
 public ShowStickerPanelListener(BlendActivity activity)
 {
  this.activity = activity;
 }
 /**
  * Silences the lint check for constant arguments in this method.
  */
 @SuppressLint("WrongConstant")
 @Override
 public void onClick(View v)
 {
  try
  {
   activity.backgroundDisplay.setVisibility(View.GONE);
   activity.seekbarPanel.setVisibility(View.GONE);
   activity.overlayLayout.setVisibility(View.GONE);
   activity.overlaySeekbar.setVisibility(View.GONE);
   ArrayList<CatalogItem> items = StickerCatalog.items;
   // The sixth of the six tab tints gets the selected colour.
   activity.setTabTints(R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.BG1_Color, R.color.Button_Selected_Color);
   // The full text layout is shown after the other panels are hidden.
   activity.textFullLayout.setVisibility(View.VISIBLE);
   // StickerView.touchOnSticker is a static flag. When it is set, the existing currentTextSticker
   // is kept for editing.
   if (!StickerView.touchOnSticker)
   {
    // Styles textInput with the activity's activity field before the sticker reference is dropped.
    TextEditFragment.styleEditText(activity.textInput, activity.activity);
    activity.currentTextSticker = null;
   }
  }
  catch (NullPointerException e)
  {
   e.printStackTrace();
  }
  catch (IllegalStateException e)
  {
   e.printStackTrace();
  }
  catch (RuntimeException e)
  {
   e.printStackTrace();
  }
  catch (Exception e)
  {
   e.printStackTrace();
  }
 }
}
