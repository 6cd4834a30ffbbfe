/*
 * Each call to run submits a new SegmentRunnable, built around the stored auto-erase activity,
 * through ThreadPools.runAsync.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

import bririnex.SegmentRunnable;
import bririnex.ThreadPools;

/** Confirm on the auto-erase screen: segments the photo again (the loading view is already up). */
public class BririNexStartRunnable implements Runnable {
    public final Activity_Auto_Erase_Selection activity;

    public BririNexStartRunnable(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ThreadPools.runAsync(new SegmentRunnable(activity));
    }
}
