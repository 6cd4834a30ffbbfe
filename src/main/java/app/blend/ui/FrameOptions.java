/*
 * Holds a frame's text sticker style, label and padding; of the constructor's arguments only these
 * three are kept.
 */
package app.blend.ui;

public class FrameOptions {
    public TextStickerView style;
    /**
     * Defaults to 0 and is overwritten by the constructor.
     */
    public int padding = 0;
    public String label = "";

    public FrameOptions(TextStickerView style, int captionHeight, int borderColour, int borderWidth, int
            cornerStyle, String label, Boolean captionOutside, Boolean alpha, Boolean donutMode, Boolean
            asymmetric, int padding) {
        this.style = style;
        this.label = label;
        this.padding = padding;
    }


}
