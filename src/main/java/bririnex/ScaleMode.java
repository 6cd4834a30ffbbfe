/*
 * Three ways to fit an image: center, center inside, or center crop.
 */
package bririnex;

public enum ScaleMode {
    CENTER,

    CENTER_INSIDE,

    CENTER_CROP;
}
