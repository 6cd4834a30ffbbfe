/*
 * Holds an integer x and y offset, both starting at zero.
 */
package app.blend.ui;

public class Offset {

    public int offsetX = 0;
    public int offsetY = 0;
}
