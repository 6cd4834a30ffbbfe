/*
 * Appends one radius-and-offset entry to the given list; the order of the calls becomes the
 * slider's tick index.
 */
package app.tabs;

import shadow.ShadowOffset;

import java.util.ArrayList;

public final class ShadowOffsets {
    public static void addShadowOffset(int radius, int dx, int dy, ArrayList<ShadowOffset> offsetList) {
        ShadowOffset offset = new ShadowOffset(radius, dx, dy);
        offsetList.add(offset);
    }
}
