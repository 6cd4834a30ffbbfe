// Stand-in for ML Kit's image container interface (not served): the marker that
// image.BitmapImage implements; nothing calls a member of it.
package common;

public interface Image {
}
