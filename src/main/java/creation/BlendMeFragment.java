/*
 * Reuses SavedPhotosFragment's grid and supplies only the folder to list, read from
 * SharedState.blendMePath on each call.
 */
package creation;

import app.creation.SavedPhotosFragment;
import app.photo.handlers.SharedState;

/**
 * My Creation's first tab: the grid over the folder that the Blend Me editor saves to.
 */
public class BlendMeFragment extends SavedPhotosFragment {
    @Override
    public String folder() {
        return SharedState.blendMePath;
    }
}
