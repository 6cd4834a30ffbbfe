/*
 * A single callback, which GalleryLoaderTask calls on the main thread after loading.
 */
package listeners;

import java.util.List;

/**
 * Told when the gallery's pictures are loaded, with the sorted folder names.
 */
public interface GalleryListener {
    void loadFolders(List<String> folderNames);
}
