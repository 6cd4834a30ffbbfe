/*
 * Static helpers shared by the sticker screens. They look up a sticker by tag in either activity's
 * list and check network connectivity. The class also holds static bitmap, image view and layout
 * fields for shared use.
 */
package app.blend.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.MainActivity;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend.Main_Blend_Activity;

import java.util.ArrayList;

public class StickerUtils {

	public static Bitmap resultBitmap;
	public static ImageView leftImageView;
	public static ImageView rightImageView;
	public static RelativeLayout layout ;
	public static Bitmap sourceBitmap;
	public static Bitmap maskBitmap;
	public static Bitmap tempBitmap;

	/**
	 * Matches tag, ignoring case, against the style tags of MainActivity.textItems and returns the
	 * element of stickerList at the first matching index. Returns null when no tag matches.
	 */
	public static FrameOptions findStickerByTag(ArrayList<FrameOptions> stickerList, String tag) {
		for (int i = 0; i < MainActivity.textItems.size(); i++) {
			if (tag.equalsIgnoreCase(MainActivity.textItems.get(i).style.getTag().toString())) {
				return stickerList.get(i);
			}
		}
		return null;
	}

	/**
	 * Runs the same look-up over Main_Blend_Activity.textStickers and returns the element from
	 * itemStickerList.
	 */
	public static FrameStyle findBlendItemByTag(ArrayList<FrameStyle> itemStickerList, String tag) {
		for (int i = 0; i < Main_Blend_Activity.textStickers.size(); i++) {
			if (tag.equalsIgnoreCase(Main_Blend_Activity.textStickers.get(i).style.getTag().toString())) {
				return itemStickerList.get(i);
			}
		}
		return null;
	}

	/**
	 * Check for connectivity
	 */
	public static boolean isNetworkConnected(final Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		// When there is no active network the info is null, which reads as not connected.
		return netInfo != null && netInfo.isConnected();
	}

}
