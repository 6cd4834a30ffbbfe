/*
 * Handles GIF drawable events on the main looper. Message code -1 calls invalidateSelf to redraw,
 * and any other code is passed as-is to onFrame of each FrameListener read from the drawable's p.
 * The drawable is weakly held, so messages handled after it is collected do nothing.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import pl.droidsonroids.gif.GifDrawable;

public class DrawableHandler extends Handler {
   public final WeakReference<GifDrawable> drawableRef;

   public DrawableHandler(GifDrawable drawable) {
      super(Looper.getMainLooper());
      this.drawableRef = new WeakReference(drawable);
   }

   @Override
   public void handleMessage(Message msg) {
      GifDrawable drawable = (GifDrawable)this.drawableRef.get();
      if(drawable != null) {
         if(msg.what == -1) {
            drawable.invalidateSelf();
         } else {
            Iterator iterator = drawable.p.iterator();

            while(iterator.hasNext()) {
               FrameListener frameDisplayedListener = (FrameListener)iterator.next();
               frameDisplayedListener.onFrame(msg.what);
            }
         }
      }

   }
}
