/*
 * Applies the colour picked in the shadow swatch gallery to the text's shadow and marks that
 * swatch in its adapter. It reuses the radius and offsets that the slider last stored in
 * TextEditFragment's static fields.
 */
package app.tabs;

import android.view.View;
import android.widget.AdapterView;

import palette.ColorPalette;
import app.autocut.listeners.ColorSwatchAdapter;

public class ShadowSelectionListener implements AdapterView.OnItemSelectedListener {

    public final TextEditFragment fragment;
    public final ColorSwatchAdapter adapter;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes ColorPalette.getColors(), the same list the adapter was built from,
        // so the swatch shown and the colour applied match.
        int color = (Integer) ColorPalette.getColors().get(position);
        TextEditFragment.shadowColor = color;
        this.fragment.addTextEditText.setShadowLayer(TextEditFragment.shadowRadius, TextEditFragment.shadowDx, TextEditFragment.shadowDy, TextEditFragment.shadowColor);
        adapter.selectedPosition = String.valueOf(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public ShadowSelectionListener(TextEditFragment fragment, ColorSwatchAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }
}
