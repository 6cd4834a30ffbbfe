/*
 * Computes an elevation-tinted surface colour. The constructor resolves from the theme the overlay
 * switch, the overlay, accent and surface colours, and the display density. compositeOverlay then
 * layers the overlay colour over a surface colour, with a strength that grows logarithmically with
 * elevation in dp.
 */
package app.elevation;


import android.content.Context;
import android.graphics.Color;

import com.solrivo.ultimatephotomixer.R;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayProvider
{
  public final boolean overlayEnabled;
  public final int overlayColor;
  public final int overlayAccentColor;
  public final int surfaceColor;
  public final float displayDensity;

  public ElevationOverlayProvider(Context context) {
    // Theme colours that are missing resolve to 0, and a 0 accent later skips the accent pass.
    boolean enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
    int overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
    int overlayAccentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
    int surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
    float displayDensity = context.getResources().getDisplayMetrics().density;

    this.overlayEnabled = enabled;
    this.overlayColor = overlayColor;
    this.overlayAccentColor = overlayAccentColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }

  /** Calculates the elevation overlay color for a given elevation and surface color. */
  public int compositeOverlay(int surfaceColor, float elevation)
  {
    // Returns surfaceColor unchanged when overlays are off or its opaque form differs
    // from the theme surface color.
    if(!overlayEnabled || ColorUtils.setAlphaComponent(surfaceColor, 255) != this.surfaceColor) {
      return surfaceColor;
    }
    float overlayAlpha = 0.0F;
    if(displayDensity > 0 && elevation > 0) {
      // Elevation is divided by density to get dp. For example, 8 px at density 2 is 4 dp;
      // log1p(4) ≈ 1.609, times 4.5 plus 2 gives about 9.24, so overlayAlpha ≈ 0.092, capped at 1.
      float featureWeight = (float)Math.log1p(elevation / displayDensity) * 4.5F + 2.0F;
      overlayAlpha = Math.min(featureWeight / 100, 1.0F);
    }
    // Blending is done on the opaque colour and the caller's alpha is put back on the result, so
    // translucent surfaces keep their transparency.
    int alpha = Color.alpha(surfaceColor);
    int baseColor = ColorUtils.setAlphaComponent(surfaceColor, 255);
    int overlayColor = MaterialColors.layer(baseColor, this.overlayColor, overlayAlpha);

    // The accent tint is added only when some overlay was applied, and then at a fixed low alpha.
    if(overlayAlpha > 0 && overlayAccentColor != 0) {
      int accentColor = ColorUtils.setAlphaComponent(overlayAccentColor, OVERLAY_ALPHA);
      overlayColor = ColorUtils.compositeColors(accentColor, overlayColor);
    }
    return ColorUtils.setAlphaComponent(overlayColor, alpha);
  }

  /**
   * 255 × 0.02 = 5.1, which rounds to 5 out of 255.
   */
  public static final int OVERLAY_ALPHA = (int)Math.round(255 * 0.02);
}
