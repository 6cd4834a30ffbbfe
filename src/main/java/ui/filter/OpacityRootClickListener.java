/*
 * Handles clicks on the opacity panel's root by doing nothing; the fragment passed in is not kept.
 */
package ui.filter;

import android.view.View;

public class OpacityRootClickListener implements View.OnClickListener {

    public OpacityRootClickListener(OpacityFragment opacityFragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
