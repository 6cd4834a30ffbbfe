/*
 * Wraps a bitmap and its timestamp as a pipeline input. toPacket makes sure the pixels are
 * ARGB_8888, then hands them to the creator, whose zza builds the packet. getTimestamp reports the
 * time given at construction.
 */
package app.mediapipe.input;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzge;

public final class BitmapInput implements InputPacketSource{

    public final Bitmap bitmap;
    public final long timestamp;

    public BitmapInput(Bitmap bitmap, long timestamp) {
        this.bitmap = bitmap;
        this.timestamp = timestamp;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final zzge toPacket(zzfu creator) {
        // Starts as the caller's bitmap, which is never altered; a bitmap in any other config is
        // replaced by an ARGB_8888 copy that keeps the original's mutability.
        Bitmap convertedBitmap = bitmap;
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            // The message is only built when debug logging is enabled.
            if (Log.isLoggable("MediaPipeInputBitmap", Log.DEBUG)) {
                Log.d("MediaPipeInputBitmap", "Input bitmap is not ARGB_8888 config. Converting it to ARGB_8888 from ".concat(String.valueOf(bitmap.getConfig())));
            }
            convertedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable());
        }
        return creator.zza(convertedBitmap);
    }
}
