/*
 * Keeps the tabs as TextViews in one horizontal LinearLayout inside the scroll view; addTab
 * appends to it and setTabSelected recolours the tabs by position. A tap reports the tab's
 * position and name to the listener but does not select it, so the caller has to call
 * setTabSelected.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer.backgroundblend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of named tabs that scrolls sideways; the selected tab's name is drawn in the accent colour. */
public class TabHost extends HorizontalScrollView {
    public LinearLayout tabs;
    public TabClickListener listener;

    public TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A HorizontalScrollView takes a single child, so every tab goes into this row.
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    /** Adds a tab named name, unless one of that name is already there. */
    public void addTab(final String name) {
        // A linear scan over the existing tabs, comparing their exact text.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (name.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                return;
            }
        }
        // The position at the time of adding; tabs are only appended here, so it matches the index
        // that setTabSelected uses.
        final int index = tabs.getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(name);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(24, 8, 24, 8);
        tab.setTextColor(Color.WHITE);
        tab.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTabClick(index, name);
            }
        });
        tabs.addView(tab);
    }

    public void setTabSelected(int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == index ? Color.rgb(246, 201, 71) : Color.WHITE);
        }
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.listener = listener;
    }

    public interface TabClickListener {
        void onTabClick(int index, String name);
    }
}
