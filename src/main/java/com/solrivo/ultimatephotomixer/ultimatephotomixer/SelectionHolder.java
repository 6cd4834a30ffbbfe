/*
 * Wraps the auto-erase activity as its cut-out listener; callers cast the listener back to this
 * class to reach it.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

public class SelectionHolder implements Activity_Auto_Erase_Selection.CutOutListener {
    public final Activity_Auto_Erase_Selection selection;
    public SelectionHolder(Activity_Auto_Erase_Selection selection) {
        this.selection = selection;
    }
}
