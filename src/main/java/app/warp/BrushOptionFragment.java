/*
 * Lets the user pick one of three brush sizes and one of three brush strengths for the liquify
 * smudge tool, and shows each choice by highlighting a parent view. onViewCreated binds the views,
 * wires every button to onClick and preselects the middle size and the middle strength. Each click
 * first moves the highlight through selectBrushSize or selectHardness. It then writes a fixed
 * value into the activity's CLiquifyC and calls onSmudgeSelected. The listener has to be a
 * PhotoEditorActivity, because onClick casts it to reach the liquifier.
 */
package app.warp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.PhotoEditorActivity;

import callbacks.BrushOptionCallback;
import app.util2.DialogUtils;
import hu.tonuzaba.android.CLiquifyC;

public class BrushOptionFragment extends BaseEditorFragment
        implements View.OnClickListener {

    public AppCompatImageView brushSize1Button;
    public AppCompatImageView brushSize2Button;
    public AppCompatImageView brushSize3Button;
    public AppCompatImageView hardness1Button;
    public AppCompatImageView hardness2Button;
    public AppCompatImageView hardness3Button;
    public ViewGroup brushSizeContainer;
    public ViewGroup hardnessContainer;

    /**
     * Highlight targets indexed 0 to 2, in the same order as the three buttons of each row;
     * selectedBrushSize and selectedHardness index into these arrays.
     */
    public ViewGroup [] brushSizeParents;
    public ViewGroup [] hardnessParents;

    public BrushOptionCallback listener = null;
    /**
     * Index of the highlighted size parent, or -1 before the first selection so that
     * selectBrushSize knows there is nothing to clear.
     */
    public int selectedBrushSize = -1;
    public int selectedHardness = -1;
    /**
     * After onViewCreated this holds a color resource id, not a color value, and it is handed to
     * DialogUtils on every highlight change.
     */
    public int highlightColor = -1;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_size_warp_option, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views must be bound before the listeners and the preselection below, since both
        // dereference the bound fields.
        bindViews(view);
        brushSize1Button.setOnClickListener(this);
        brushSize2Button.setOnClickListener(this);
        brushSize3Button.setOnClickListener(this);
        hardness1Button.setOnClickListener(this);
        hardness2Button.setOnClickListener(this);
        hardness3Button.setOnClickListener(this);

        // Set before the select calls so the first highlight uses this resource. Starting from -1,
        // selectBrushSize(1) highlights parent 1 and skips the clear step.
        highlightColor = R.color.colorTransGrey;
        selectBrushSize(1);
        selectHardness(1);
    }

    @Override
    public void onClick(View v) {

        // Each button maps to a highlight index and a fixed liquifier value: sizes 20, 40 and 60
        // for size buttons 1 to 3, and strengths 1.5, 1 and 2 for hardness buttons 1 to 3.
        // onSmudgeSelected still runs when the liquifier is null. With no listener set, only the
        // highlight changes.
        switch (v.getId()) {
            case R.id.brush_size_1:
                selectBrushSize(0);
                if (listener != null) {
                    CLiquifyC l = ((PhotoEditorActivity) listener).liquifier;
                    if (l != null)
                        l.brushSize = 20;
                    ((PhotoEditorActivity) listener).onSmudgeSelected();
                }
                break;
            case R.id.brush_size_2:
                selectBrushSize(1);
                if (listener != null) {
                    CLiquifyC l = ((PhotoEditorActivity) listener).liquifier;
                    if (l != null)
                        l.brushSize = 40;
                    ((PhotoEditorActivity) listener).onSmudgeSelected();
                }
                break;
            case R.id.brush_size_3:
                selectBrushSize(2);
                if (listener != null) {
                    CLiquifyC l = ((PhotoEditorActivity) listener).liquifier;
                    if (l != null)
                        l.brushSize = 60;
                    ((PhotoEditorActivity) listener).onSmudgeSelected();
                }
                break;
            case R.id.hardness_1:
                selectHardness(0);
                if (listener != null) {
                    CLiquifyC l = ((PhotoEditorActivity) listener).liquifier;
                    if (l != null)
                        l.brushStrength = 1.5f;
                    ((PhotoEditorActivity) listener).onSmudgeSelected();
                }
                break;
            case R.id.hardness_2:
                selectHardness(1);
                if (listener != null) {
                    CLiquifyC l = ((PhotoEditorActivity) listener).liquifier;
                    if (l != null)
                        l.brushStrength = 1f;
                    ((PhotoEditorActivity) listener).onSmudgeSelected();
                }
                break;
            case R.id.hardness_3:
                selectHardness(2);
                if (listener != null) {
                    CLiquifyC l = ((PhotoEditorActivity) listener).liquifier;
                    if (l != null)
                        l.brushStrength = 2f;
                    ((PhotoEditorActivity) listener).onSmudgeSelected();
                }
                break;
        }

    }








    /**
     * Resolves every view field from the inflated layout; the parent arrays are rebuilt on each
     * call, so a recreated view gets fresh references.
     */
    public final void bindViews(View view) {
        brushSize1Button = view.findViewById(R.id.brush_size_1);
        brushSize2Button = view.findViewById(R.id.brush_size_2);
        brushSize3Button = view.findViewById(R.id.brush_size_3);
        hardness1Button = view.findViewById(R.id.hardness_1);
        hardness2Button = view.findViewById(R.id.hardness_2);
        hardness3Button = view.findViewById(R.id.hardness_3);

        brushSizeParents = new ViewGroup[3];
        brushSizeParents[0] = view.findViewById(R.id.parent_brush_size_1);
        brushSizeParents[1] = view.findViewById(R.id.parent_brush_size_2);
        brushSizeParents[2] = view.findViewById(R.id.parent_brush_size_3);

        hardnessParents = new ViewGroup[3];
        hardnessParents[0] = view.findViewById(R.id.parent_hardness_1);
        hardnessParents[1] = view.findViewById(R.id.parent_hardness_2);
        hardnessParents[2] = view.findViewById(R.id.parent_hardness_3);

        brushSizeContainer = view.findViewById(R.id.container_brush_size);
        hardnessContainer = view.findViewById(R.id.container_hardness);

    }

    /**
     * Returns both rows to the middle option. It clears the current highlight by index first, so
     * both selections must already be set rather than -1, which onViewCreated ensures. When the
     * current index is already 1, the same view is cleared and then set, and it ends highlighted
     * because the set call comes second.
     */
    public void resetSelection() {
        DialogUtils.setBackgroundColorOrClear(brushSizeParents[selectedBrushSize], false, highlightColor);
        DialogUtils.setBackgroundColorOrClear(brushSizeParents[1], true, highlightColor);
        brushSizeContainer.invalidate();
        selectedBrushSize = 1;

        DialogUtils.setBackgroundColorOrClear(hardnessParents[selectedHardness], false, highlightColor);
        DialogUtils.setBackgroundColorOrClear(hardnessParents[1], true, highlightColor);
        hardnessContainer.invalidate();
        selectedHardness = 1;
    }

    /**
     * Moves the size highlight to index (0 to 2); repeating the current index does nothing. For
     * example, going from 1 to 2 highlights parent 2, clears parent 1, stores 2 and invalidates
     * the container so it redraws.
     */
    public void selectBrushSize(final int index) {

        if (selectedBrushSize != index) {
            DialogUtils.setBackgroundColorOrClear(brushSizeParents[index], true, highlightColor);
            if (selectedBrushSize != -1)
                DialogUtils.setBackgroundColorOrClear(brushSizeParents[selectedBrushSize], false, highlightColor);
            selectedBrushSize = index;
            brushSizeContainer.invalidate();
        }
    }

    /**
     * Same steps as selectBrushSize, applied to the strength row and its own container.
     */
    public void selectHardness(final int index) {
        if(selectedHardness  != index) {
            DialogUtils.setBackgroundColorOrClear(hardnessParents[index], true, highlightColor);
            if (selectedHardness  != -1)
                DialogUtils.setBackgroundColorOrClear(hardnessParents[selectedHardness], false, highlightColor);
            selectedHardness  = index;
            hardnessContainer.invalidate();
        }
    }

}
