/*
 * Builds a new list on every call, so a caller changing it affects no one else; the array order is
 * the swatch order.
 */
package palette;

import android.graphics.Color;

import java.util.ArrayList;

/** The text tools' colour swatches. */
public class ColorPalette {
    public static ArrayList<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        // Three entries are opaque ARGB literals instead of Color constants.
        int[] values = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, 0xFF795548};
        for (int value : values) {
            colors.add(value);
        }
        return colors;
    }
}
