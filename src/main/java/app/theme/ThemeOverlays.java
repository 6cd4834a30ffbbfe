package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.solrivo.ultimatephotomixer.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlays {
    /**
     * Order matters: index 0 is read as the platform theme and index 1 as the app theme below.
     */
    public static final int[] themeAttrs = new int[] {android.R.attr.theme, R.attr.theme};

    public static final int[] overlayAttrs = new int[] {R.attr.materialThemeOverlay};

    /**
     * Returns a wrapped context only when the styled attributes name an overlay that the context
     * doesn't already carry; otherwise the context itself comes back.
     */
    public static Context wrapWithOverlay(
            Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray array =
                context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        // 0 means no overlay was set, and nothing is wrapped.
        int themeRes = array.getResourceId(0, 0);
        array.recycle();
        // A context that is already a ContextThemeWrapper with the same theme is returned unchanged, so the same
        // overlay is not stacked twice.
        boolean hasOverlayInContext = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeRes;
        if (themeRes != 0 && !hasOverlayInContext) {
            ContextThemeWrapper overlayContext = new ContextThemeWrapper(context, themeRes);
            // re-apply the theme set on the view itself on top of the overlay
            TypedArray themeArray = context.obtainStyledAttributes(attributeSet, themeAttrs);
            int androidTheme = themeArray.getResourceId(0, 0);
            int appTheme = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            // android:theme wins; the app theme is used only when the platform one is absent.
            if (androidTheme == 0) {
                androidTheme = appTheme;
            }
            if (androidTheme != 0) {
                // Forced so the view's own theme overrides values the overlay set.
                overlayContext.getTheme().applyStyle(androidTheme, true);
            }
            return overlayContext;
        }
        return context;
    }
}
