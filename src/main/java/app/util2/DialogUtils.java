/*
 * Static helpers for views and dialogs: converting dp to pixels, showing a one-button alert,
 * rounding floats to a fixed number of decimals, toggling visibility or background, clearing maps
 * and reading the screen size in pixels. Each method stands alone and keeps no state.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.solrivo.ultimatephotomixer.R;


import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class DialogUtils {

	/**
	 * Scales by the horizontal dots per inch over the 160 baseline, so on a screen with xdpi 320,
	 * 10 dp gives 20 px; Math.round settles fractional results.
	 */
	public static int dpToPx(Context context, final int dp) {
		return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

    @SuppressLint("ResourceType")
    public static void showOkDialog(final Context context, String title, String message) {
		DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};
		// Not cancelable, so back or an outside tap won't close it; only OK dismisses it.
		new AlertDialog.Builder(context, R.style.AppCompatAlertDialog).setCancelable(false).setTitle(title)
				.setMessage(message).setPositiveButton(android.R.string.ok, okListener).show();
	}
	
	/**
	 * Going through Float.toString keeps the float's short decimal form, so 2.25f with scale 1
	 * becomes 2.3 under half-up rounding.
	 */
	public static BigDecimal toScaledDecimal(float value, int scale) {
		return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP);
	}
	
	@SuppressLint("WrongConstant")
	public static void setVisible(View v, boolean visible) {
		v.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public static void setBackgroundColorOrClear(View v, boolean setBackground, int colorId) {
		v.setBackgroundColor(setBackground ? ContextCompat.getColor(v.getContext(), colorId) : Color.TRANSPARENT);
	}
	
	public static void clearMaps(Object... args) {
		for (Object obj : args) {
			if (obj != null && !(obj instanceof List<?>) && obj instanceof Map<?, ?>) {
				((Map<?, ?>) obj).clear();
			}
		}
	}
	
	
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		return new int[] { width, height };
	}
}
