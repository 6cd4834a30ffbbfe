/*
 * Radio button that can tint its circle from the theme's activated, surface and on-surface colors.
 * The constructor reads an explicit tint and the theme-colors flag from XML. onAttachedToWindow
 * then applies the theme colors only when the flag is on and no tint is set yet. The theme tint
 * list is built once and cached in tintList.
 */
package material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.theme.ThemeOverlays;
import com.google.android.material.color.MaterialColors;

import com.solrivo.ultimatephotomixer.R;

import androidx.core.widget.CompoundButtonCompat;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;

/**
 * Special {@code RadioButton} that can tint its button with colors taken from the Material theme.
 */
public class MaterialRadioButton extends AppCompatRadioButton {
  public ColorStateList tintList;

  /**
   * Rows are matched in order and the first match wins; each row lines up with the same index in
   * the colors array built below.
   */
  public static final int[][] checkedStates =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(
        ThemeOverlays.wrapWithOverlay(
            context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
        attrs,
        R.attr.radioButtonStyle);

    // Re-read from the view so styled attributes resolve against the overlay-wrapped context
    // passed to super, not the caller's.
    context = getContext();
    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context,
            attrs,
            R.styleable.MaterialRadioButton,
            R.attr.radioButtonStyle,
            R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
    // Index 0, when present, is a color state list set as the button tint; index 1 fills the flag,
    // default false.
    if (a.hasValue(0)) {
      CompoundButtonCompat.setButtonTintList(this, 
          MaterialResources.getColorStateList(context, a, 0));
    }
    useMaterialThemeColors = a.getBoolean(1, false);
    a.recycle();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    boolean buttonTintUnset = true;

    if (useMaterialThemeColors) {
      // On API 21 and above the compat getter is queried, otherwise the support tint; a non-null
      // result means a tint was set, and it is kept.
      if ((Build.VERSION.SDK_INT >= 21 ? CompoundButtonCompat.getButtonTintList(this) : getSupportButtonTintList())
          != null) {
      	buttonTintUnset = false;
      }
      if (buttonTintUnset) {
        setUseMaterialThemeColors(true);
      }
    }
  }

  /** Sets whether the button uses material theme colors. */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // Turning the flag off sets the tint to null rather than restoring an earlier tint.
    CompoundButtonCompat.setButtonTintList(this, 
        useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built on first use and reused while tintList stays non-null: enabled-checked is the
    // activated color at full strength over surface, enabled-unchecked is on-surface at 0.54, and
    // both disabled rows use 0.38.
    if (tintList == null) {
      int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
      int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

      int[][] states = checkedStates;
      int[] colors = new int[states.length];
      colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
      colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
      colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      tintList = new ColorStateList(states, colors);
    }
    return tintList;
  }
}
