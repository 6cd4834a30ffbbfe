/*
 * Builds the slider's tick labels once the label row has a measured width. It spreads one centred
 * label per tick across the width left after the side padding and shows only the selected tick's
 * label. It also copies that tick's offset into TextEditFragment's shared shadow fields.
 */
package app.tabs;

import app.util2.DialogUtils;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrivo.ultimatephotomixer.R;

public class TickLabelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TextEditFragment fragment;

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes do not add another set of labels.
        fragment.tickMarkLabelsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        int tickMarks = fragment.discreteSlider.getTickMarkCount();
        float tickMarkRadius = fragment.discreteSlider.getTickMarkRadius();

        int discreteSliderTotalWidth = fragment.tickMarkLabelsLayout.getMeasuredWidth();
        int discreteSliderBackdropLinearLayoutPaddingWidth = DialogUtils.dpToPx(fragment.getContext(),32) + DialogUtils.dpToPx(fragment.getContext(),32);

        // Space between the labels so that each one sits above its tick mark
        int availWidth = discreteSliderTotalWidth - discreteSliderBackdropLinearLayoutPaddingWidth - (int)(2 * tickMarkRadius);
        // Integer division spreads the usable width over tickMarks - 1 gaps. With dpToPx giving 32
        // for 32 and 40 for 40, a 400 px row and radius 5 leave 400 - 64 - 10 = 326, so 10 ticks
        // give 326 / 9 = 36.
        int tickMarkLabelSpacing = availWidth/(tickMarks - 1);

        // Indexed by tick, so the slider may have at most ten ticks.
        String[] shadowSizes = new String[]{"A","A","A","A","A","A","A","A","A","A",};
        int textVieWidth = DialogUtils.dpToPx(fragment.getContext(),40);

        for(int i = 0; i< tickMarks; i++) {

            TextView textView = new TextView(fragment.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(textVieWidth,ViewGroup.LayoutParams.WRAP_CONTENT);

            textView.setText(shadowSizes[i]);
            textView.setTextColor(fragment.getResources().getColor(R.color.Stroke));
            textView.setTextSize(35);


            textView.setGravity(Gravity.CENTER);

           // Same value on every pass: the selected tick's offset, which becomes both the shared
           // text shadow and the preview shadow drawn on each label.
           TextEditFragment.shadowRadius = fragment.shadowOffsets.get(fragment.selectedTick).radius;
           TextEditFragment.shadowDx = fragment.shadowOffsets.get(fragment.selectedTick).dx;
            TextEditFragment.shadowDy = fragment.shadowOffsets.get(fragment.selectedTick).dy;
            if(i == fragment.selectedTick) {
                textView.setVisibility(View.VISIBLE);
            }
            else {
                textView.setVisibility(View.INVISIBLE);
            }

            textView.setShadowLayer(TextEditFragment.shadowRadius, TextEditFragment.shadowDx, TextEditFragment.shadowDy, Color.WHITE );

            // Puts the label's centre over tick i. In the example above, label 0 starts at 32 + 5
            // + 0 - 20 = 17 and label 1 at 53.
            params.setMargins(DialogUtils.dpToPx(fragment.getContext(),32) + (int) tickMarkRadius +i*(tickMarkLabelSpacing)- textVieWidth/2,0,0,0);

            textView.setLayoutParams(params);
            fragment.tickMarkLabelsLayout.addView(textView);
        }
    }

    public TickLabelLayoutListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }
}
