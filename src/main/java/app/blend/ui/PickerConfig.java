/*
 * Holds the album picker's settings in one shared instance reached through Holder.INSTANCE. reset
 * puts every field back to its initial value.
 */
package app.blend.ui;

import adapter.ImageAdapter;

/** What the album picker shows and how many pictures it takes; one shared instance. */
public class PickerConfig {
    public ImageAdapter imageAdapter;
    /**
     * By default the picker takes exactly one picture.
     */
    public int minCount = 1;
    public int maxCount = 1;
    public boolean showLimitWarning;
    public Boolean showCount = Boolean.TRUE;
    public int spanCount = 4;
    public int portraitColumns = 2;
    public int landscapeColumns = 3;
    public int albumThumbnailSize = Integer.MAX_VALUE;
    public int titleColor;
    public boolean showCamera;
    public boolean showVideo;
    public boolean showFolders;
    public String titleAllView;
    public String titleAlbum;
    public String messageLimitReached;
    public String messageNoSelection;

    public void reset() {
        // Copies from a fresh instance so the defaults live only in the field initialisers; any
        // new field needs a line here too.
        PickerConfig fresh = new PickerConfig();
        imageAdapter = fresh.imageAdapter;
        minCount = fresh.minCount;
        maxCount = fresh.maxCount;
        showLimitWarning = fresh.showLimitWarning;
        showCount = fresh.showCount;
        spanCount = fresh.spanCount;
        portraitColumns = fresh.portraitColumns;
        landscapeColumns = fresh.landscapeColumns;
        albumThumbnailSize = fresh.albumThumbnailSize;
        titleColor = fresh.titleColor;
        showCamera = fresh.showCamera;
        showVideo = fresh.showVideo;
        showFolders = fresh.showFolders;
        // These strings start as null, so they are cleared directly.
        titleAllView = null;
        titleAlbum = null;
        messageLimitReached = null;
        messageNoSelection = null;
    }

    public static class Holder {
        /**
         * Created when Holder is first used and shared by every caller, so settings from one
         * picker stay until reset runs.
         */
        public static final PickerConfig INSTANCE = new PickerConfig();
    }
}
