/*
 * Lists the places media can be picked from: gallery, documents, a camera photo or video, or a
 * chooser.
 */
package app.blend.ui;

public enum MediaSource {
    GALLERY,
    DOCUMENTS,
    CAMERA_IMAGE,
    CAMERA_VIDEO,
    CHOOSER
}
