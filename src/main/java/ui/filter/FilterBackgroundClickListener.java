/*
 * Accepts the fragment without keeping it; clicks on the filter background do nothing.
 */
package ui.filter;

import android.view.View;

public class FilterBackgroundClickListener implements View.OnClickListener {

    public FilterBackgroundClickListener(FilterFragment filterFragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
