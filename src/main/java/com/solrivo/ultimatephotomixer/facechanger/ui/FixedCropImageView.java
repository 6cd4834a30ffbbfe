/*
 * Subclasses CropImageView only to provide the two-argument constructor that layout inflation
 * calls; all cropping behaviour is inherited.
 */
package com.solrivo.ultimatephotomixer.facechanger.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.isseiaoki.simplecropview.CropImageView;

/** The face changer's photo with its crop frame, as the layout places it. */
public class FixedCropImageView extends CropImageView {
    public FixedCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
