/*
 * Holds the redo and undo buttons that Cut_Out_TouchView enables while its matching stroke list is
 * non-empty. The constructor takes redo before undo.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

import android.view.View;

public class ToolbarButtonsEnabler implements Cut_Out_TouchView.EnableStatusListener {
    public final View redoButton;
    public final View undoButton;
    public  ToolbarButtonsEnabler (Activity_Auto_Erase_Selection selection, View redoView, View undoView) {
        this.redoButton = redoView;
        this.undoButton = undoView;
    }
}
