/*
 * Reuses SavedPhotosFragment's grid and supplies only the folder to list, read from
 * SharedState.autoCutPath on each call.
 */
package creation;

import app.creation.SavedPhotosFragment;
import app.photo.handlers.SharedState;

/**
 * My Creation's last tab: the grid over the folder that the auto-cut screens save to.
 */
public class AutocutFragment extends SavedPhotosFragment {
    @Override
    public String folder() {
        return SharedState.autoCutPath;
    }
}
