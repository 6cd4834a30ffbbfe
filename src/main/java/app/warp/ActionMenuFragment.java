/*
 * Shows a horizontal strip of six icon tools for the editor's liquify feature and turns taps into
 * liquifier modes on the hosting PhotoEditorActivity. onCreateView inflates the layout,
 * onViewCreated fills items and wires a MenuAdapter back to this fragment, and onItemClick reacts
 * to each tap by its position. Taps do nothing until an owner sets listener. The listener must be
 * the PhotoEditorActivity itself, because every branch casts it to that class to reach liquifier
 * and its strings.
 */
package app.warp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.PhotoEditorActivity;

import java.util.ArrayList;
import java.util.List;

import adapters.MenuAdapter;
import callbacks.ShowcaseCallback;
import app.option.ItemOption;
import app.util2.DialogUtils;

public class ActionMenuFragment extends BaseEditorFragment implements MenuAdapter.MenuItemListener {

    /**
     * Assigned from outside after creation. While it is null every tap is ignored. A non-null
     * value that is not a PhotoEditorActivity throws ClassCastException on the first tap.
     */
    public ShowcaseCallback listener = null;
    /**
     * Its order defines the positions onItemClick receives, so reordering entries here changes
     * which mode each icon sets.
     */
    public List<ItemOption> items = new ArrayList<>();
    public MenuAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Positions follow the item order built in onViewCreated: 0-5 set liquifier modes 5, 1, 2, 3, 4 and 6.
     * Every position except 0 first shows an explanatory dialog. Positions outside 0-5 are
     * ignored, as is any click while listener is null.
     */
    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                if (this.listener != null) {
                    PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
                    activity.liquifier.mode = 5;
                }
                break;
            case 1:
                if (this.listener != null) {
                    PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
                    // For magnify and minify the message joins two string resources with a blank
                    // line between them.
                    DialogUtils.showOkDialog(activity, activity.getString(R.string.magnify), activity.getString(R.string.showcase_magnify) + "\n\n" + activity.getString(R.string.showcase_magnify_2));
                    activity.liquifier.mode = 1;
                }
                break;
            case 2:
                if (this.listener != null) {
                    PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
                    DialogUtils.showOkDialog(activity, activity.getString(R.string.minify), activity.getString(R.string.showcase_minify) + "\n\n" + activity.getString(R.string.showcase_minify_2));
                    activity.liquifier.mode = 2;
                }
                break;
            case 3:
                if (this.listener != null) {
                    PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
                    DialogUtils.showOkDialog(activity, activity.getString(R.string.swirlCW), activity.getString(R.string.showcase_swirlCW));
                    activity.liquifier.mode = 3;
                }
                break;
            case 4:
                if (this.listener != null) {
                    PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
                    DialogUtils.showOkDialog(activity, activity.getString(R.string.swirlCCW), activity.getString(R.string.showcase_swirlCCW));
                    activity.liquifier.mode = 4;
                }
                break;
            case 5:
                if (this.listener != null) {
                    PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
                    DialogUtils.showOkDialog(activity, activity.getString(R.string.undo), activity.getString(R.string.showcase_undo));
                    activity.liquifier.mode = 6;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = view.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));
        // The list outlives the view, so without clearing it a second onViewCreated would append
        // six more entries and show twelve icons.
        this.items.clear();
        // Only this first entry passes true as its third argument, and all six labels are empty
        // strings.
        this.items.add(new ItemOption(R.drawable.menu_smudge_arrow_all, "", true));
        this.items.add(new ItemOption(R.drawable.menu_smudge_arrow_wide, "", false));
        this.items.add(new ItemOption(R.drawable.menu_smudge_arrow_narrow, "", false));
        this.items.add(new ItemOption(R.drawable.menu_smudge_twirl_left, "", false));
        this.items.add(new ItemOption(R.drawable.menu_smudge_twirl_right, "", false));
        this.items.add(new ItemOption(R.drawable.menu_smudge_delete, "", false));
        // host is set in onAttach, which runs before onViewCreated, so it is non-null here.
        this.adapter = new MenuAdapter(this.host, this.items, true);
        MenuAdapter menuAdapter = this.adapter;
        // The adapter's listener is set before the adapter is attached, so taps reach onItemClick
        // from the first displayed frame.
        menuAdapter.listener = this;
        this.recyclerView.setAdapter(menuAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_recycerview, container, false);
    }

}
