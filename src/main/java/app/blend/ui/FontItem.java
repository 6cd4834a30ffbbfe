/*
 * Carries one font file name for the text tools' font list.
 */
package app.blend.ui;

/** One font of the text tools: its file under assets/font/. */
public class FontItem {
    public String fileName;
}
