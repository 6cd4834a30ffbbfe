/*
 * Shows a horizontal strip of warp presets and passes the chosen one to the editor. onViewCreated
 * fills presets in a fixed order and gives them to a MenuAdapter, with this fragment as its
 * listener, so the adapter reports taps to onItemClick by position. onItemClick stores the
 * position in selectedIndex and, when a listener is set, calls applyEffect with that position as
 * the effect code. The list order and the switch cases must stay aligned, since the position alone
 * picks the effect.
 */
package app.warp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.PhotoEditorActivity;

import java.util.ArrayList;
import java.util.List;

import adapters.MenuAdapter;
import callbacks.WarpPresetCallback;
import app.option.ItemOption;
import app.util2.DialogUtils;

public class WarpPresetFragment extends BaseEditorFragment
        implements MenuAdapter.MenuItemListener {
    /**
     * Position of the none entry, which counts as selected from the start, so a first tap on it
     * triggers nothing.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * List shared with the adapter; its order defines what each position in onItemClick means.
     */
    public List<ItemOption> presets = new ArrayList<>();
    public RecyclerView recyclerView;
    public MenuAdapter adapter;

    /**
     * Last position chosen; onItemClick compares against it so that tapping the current preset
     * again does nothing.
     */
    public int selectedIndex = DEFAULT_INDEX;
    /**
     * When set, this must be a PhotoEditorActivity, because onItemClick casts it to call
     * applyEffect.
     */
    public WarpPresetCallback listener = null;



    @Override
    public void onItemClick(int index) {
        // Every case follows the same pattern: skip if the position is already selected, store it,
        // then call applyEffect with the position written in hex (case 10 sends 0x0A, case 21
        // sends 0x15). selectedIndex changes even when no listener is attached, so a later tap on
        // the same item will not apply it. Positions outside 0 to 21 match no case and change
        // nothing.
        switch (index) {
            case 0:
                // Position 0 is the none entry; besides applying effect 0 it hides the activity's
                // seekbar, which the other cases leave as it is.
                if (selectedIndex != 0) {
                    selectedIndex = 0;
                    if (listener != null) {
                        DialogUtils.setVisible(((PhotoEditorActivity)listener).seekbarContainer, false);
                        ((PhotoEditorActivity)listener).applyEffect(0x00);
                    }
                }
                break;
            case 1:
                if (selectedIndex != 1) {
                    selectedIndex = 1;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x01);
                    }
                }
                break;
            case 2:
                if (selectedIndex != 2) {
                    selectedIndex = 2;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x02);
                    }
                }
                break;
            case 3:
                if (selectedIndex != 3) {
                    selectedIndex = 3;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x03);
                    }
                }
                break;
            case 4:
                if (selectedIndex != 4) {
                    selectedIndex = 4;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x04);
                    }
                }
                break;
            case 5:
                if (selectedIndex != 5) {
                    selectedIndex = 5;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x05);
                    }
                }
                break;
            case 6:
                if (selectedIndex != 6) {
                    selectedIndex = 6;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x06);
                    }
                }
                break;
            case 7:
                if (selectedIndex != 7) {
                    selectedIndex = 7;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x07);
                    }
                }
                break;
            case 8:
                if (selectedIndex != 8) {
                    selectedIndex = 8;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x08);
                    }
                }
                break;
            case 9:
                if (selectedIndex != 9) {
                    selectedIndex = 9;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x09);
                    }
                }
                break;
            case 10:
                if (selectedIndex != 10) {
                    selectedIndex = 10;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x0A);
                    }
                }
                break;
            case 11:
                if (selectedIndex != 11) {
                    selectedIndex = 11;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x0B);
                    }
                }
                break;
            case 12:
                if (selectedIndex != 12) {
                    selectedIndex = 12;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x0C);
                    }
                }
                break;
            case 13:
                if (selectedIndex != 13) {
                    selectedIndex = 13;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x0D);
                    }
                }
                break;
            case 14:
                if (selectedIndex != 14) {
                    selectedIndex = 14;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x0E);
                    }
                }
                break;
            case 15:
                if (selectedIndex != 15) {
                    selectedIndex = 15;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x0F);
                    }
                }
                break;
            case 16:
                if (selectedIndex != 16) {
                    selectedIndex = 16;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x10);
                    }
                }
                break;
            case 17:
                if (selectedIndex != 17) {
                    selectedIndex = 17;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x11);
                    }
                }
                break;
            case 18:
                if (selectedIndex != 18) {
                    selectedIndex = 18;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x12);
                    }
                }
                break;
            case 19:
                if (selectedIndex != 19) {
                    selectedIndex = 19;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x13);
                    }
                }
                break;
            case 20:
                if (selectedIndex != 20) {
                    selectedIndex = 20;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x14);
                    }
                }
                break;
            // Last case, matching the 22nd and final entry added in onViewCreated; a preset added
            // there needs its own case here as well.
            case 21:
                if (selectedIndex != 21) {
                    selectedIndex = 21;
                    if (listener != null) {
                        ((PhotoEditorActivity)listener).applyEffect(0x15);
                    }
                }
                break;
        }
    }



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates a layout whose RecyclerView is looked up by id in onViewCreated.
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerview);

        // A horizontal, non-reversed layout makes the presets scroll sideways; host supplies the
        // context.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                host.getBaseContext(), LinearLayoutManager.HORIZONTAL, false));



        // Cleared first because onViewCreated runs again whenever the fragment's view is
        // recreated; without the clear, a second set of 22 entries would be appended.
        presets.clear();
        // Only this first entry passes true as the third argument, matching DEFAULT_INDEX 0; every
        // other preset passes false.
        presets.add(new ItemOption(
                R.drawable.ic_none, getString(R.string.none), true));
        // Positions from here map directly to applyEffect codes in the order they are added: alien
        // is 1, alien2 is 2, fisheye is 3, and so on.
        presets.add(new ItemOption(
                R.drawable.warp_alien, getString(R.string.alien), false));
        presets.add(new ItemOption(
                R.drawable.warp_alien2, getString(R.string.alien2), false));
        presets.add(new ItemOption(
                R.drawable.warp_fisheye, getString(R.string.fisheye), false));
        presets.add(new ItemOption(
                R.drawable.warp_frankenstein, getString(R.string.frankenstein), false));
        presets.add(new ItemOption(
                R.drawable.warp_terminator, getString(R.string.terminator), false));
        presets.add(new ItemOption(
                R.drawable.warp_anime, getString(R.string.anime), false));
        presets.add(new ItemOption(
                R.drawable.warp_block, getString(R.string.blockhead), false));
        presets.add(new ItemOption(
                R.drawable.warp_chipmunk, getString(R.string.chipmunk), false));
        presets.add(new ItemOption(
                R.drawable.warp_chipmunk2, getString(R.string.chipmunk2), false));
        // Position 10, so picking this entry sends applyEffect(0x0A); the drawable and the label
        // play no part in choosing the code.
        presets.add(new ItemOption(
                R.drawable.warp_chimp, getString(R.string.chubby), false));
        presets.add(new ItemOption(
                R.drawable.warp_smile, getString(R.string.crazysmile), false));
        presets.add(new ItemOption(
                R.drawable.warp_nosy2, getString(R.string.elephant), false));
        presets.add(new ItemOption(
                R.drawable.warp_et, getString(R.string.et), false));
        presets.add(new ItemOption(
                R.drawable.warp_fat, getString(R.string.fat), false));
        presets.add(new ItemOption(
                R.drawable.warp_grim, getString(R.string.grimy), false));
        presets.add(new ItemOption(
                R.drawable.warp_smile2, getString(R.string.joker), false));
        presets.add(new ItemOption(
                R.drawable.warp_nosy, getString(R.string.nosy), false));
        presets.add(new ItemOption(
                R.drawable.warp_round, getString(R.string.round), false));
        presets.add(new ItemOption(
                R.drawable.warp_sad, getString(R.string.sad), false));
        presets.add(new ItemOption(
                R.drawable.warp_skinny, getString(R.string.skinny), false));
        // Position 21, the last entry, which case 21 in onItemClick handles.
        presets.add(new ItemOption(
                R.drawable.warp_stretch, getString(R.string.stretch), false));

        // The adapter gets this same list instance, and the fragment registers as its listener so
        // that taps reach onItemClick.
        adapter = new MenuAdapter(host, presets, true);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
    }



}
