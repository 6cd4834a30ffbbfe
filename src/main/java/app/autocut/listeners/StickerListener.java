/*
 * Holds the blend activity as the sticker view's operation listener, with no callbacks of its own
 * here.
 */
package app.autocut.listeners;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.stickerview.StickerView;

public class StickerListener implements StickerView.OperationListener
{
 public final BlendActivity activity;
 public StickerListener(BlendActivity activity)
 {
  this.activity = activity;
 }
}
