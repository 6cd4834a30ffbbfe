/*
 * Shows the bundled background bg/bg26.webp in the activity's frame image on click. The asset is
 * opened, decoded to a bitmap and its stream closed before display.
 */
package app.autocut.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut.BlendActivity;

import java.io.IOException;
import java.io.InputStream;

public class Bg26Listener implements View.OnClickListener
{
 public final BlendActivity activity;
 public Bg26Listener(BlendActivity activity)
 {
  this.activity = activity;
 }
 @Override
 public void onClick(View v)
 {
  InputStream inputStream = null;
  try
  {
   inputStream = activity.getResources().getAssets().open("bg/bg26.webp");
   Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
   inputStream.close();
   activity.frameImage.setImageBitmap(bitmap);

  } catch (IOException e)
  {
   e.printStackTrace();
  }
 }
}
