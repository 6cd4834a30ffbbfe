/*
 * Adds or hides a fragment in the group_option_bottom container, each in its own committed
 * transaction, and holds one face-warp preset.
 */
package effects;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solrivo.ultimatephotomixer.R;

import grid.WarpMesh;

/** The face changer's option panels in group_option_bottom; and face-warp preset alien 2. */
public class FragmentUtils {
    /** Face-warp preset: alien 2, a high forehead over a small mouth. */
    public static WarpMesh PRESET = new WarpMesh().bulge(0.5f, 0.25f, 0.35f, 0.5f).bulge(0.5f, 0.72f, 0.2f, -0.5f);

    public static void addFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction().add(R.id.group_option_bottom, fragment).commit();
    }

    /**
     * hide keeps the fragment added with its state; only its view is hidden, so a later show can
     * bring it back without re-adding.
     */
    public static void hideFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction().hide(fragment).commit();
    }
}
