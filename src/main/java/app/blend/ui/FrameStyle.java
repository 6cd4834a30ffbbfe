/*
 * Holds a text sticker style and a label; the constructor keeps only those two of its arguments.
 */
package app.blend.ui;

public class FrameStyle {
    public TextStickerView style;
    public String label = "";

    public FrameStyle(TextStickerView style, int padding, int borderColour, int borderWidth, int
            cornerStyle, String label, Boolean captionOutside, Boolean alpha, Boolean donutMode, Boolean
            asymmetric, int captionHeight) {
        this.style = style;
        this.label = label;
    }


}
