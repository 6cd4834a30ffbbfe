/*
 * Returns the filter screen from its sub list to the main list, hiding the sub list and the close
 * bar when the bar is tapped.
 */
package ui.filter;

import android.view.View;

public class FilterCloseClickListener implements View.OnClickListener {
    public final FilterFragment fragment;

    @Override
    public void onClick(View v) {
        this.fragment.subRecycler.setVisibility(View.GONE);
        this.fragment.closeLayout.setVisibility(View.GONE);
        this.fragment.mainRecycler.setVisibility(View.VISIBLE);
    }

    public FilterCloseClickListener(FilterFragment filterFragment) {
        this.fragment = filterFragment;
    }
}
