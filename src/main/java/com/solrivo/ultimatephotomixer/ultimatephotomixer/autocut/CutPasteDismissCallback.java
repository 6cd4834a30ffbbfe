package com.solrivo.ultimatephotomixer.ultimatephotomixer.autocut;

import android.support.v4.media.b_2;

/**
 * Clears the host activity's dismissTarget when e() is called.
 */
public class CutPasteDismissCallback extends b_2 {

    public final Cut_Paste_Activity.CallbackHost owner;

    @Override
    public void e() {
        owner.outer.dismissTarget = null;
    }

    //=======================================================
    // Constructors
    //=======================================================

    public CutPasteDismissCallback(Cut_Paste_Activity.CallbackHost owner) {
        super();
        this.owner = owner;
    }
}
