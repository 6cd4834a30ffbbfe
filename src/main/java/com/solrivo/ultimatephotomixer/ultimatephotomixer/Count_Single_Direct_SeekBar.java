/*
 * Wraps a SeekBar in an inflated layout that includes a progress label and its background. The
 * inner SeekBar's own listener stays SeekBarLabelListener, which receives this wrapper along with
 * the label and its background. An outside listener is only stored in the public seekBarListener
 * field, never attached to the inner bar.
 */
package com.solrivo.ultimatephotomixer.ultimatephotomixer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrivo.ultimatephotomixer.R;

import bririnex.SeekBarLabelListener;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility"})
public class Count_Single_Direct_SeekBar extends FrameLayout {
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    public SeekBar seekBar;

    public Count_Single_Direct_SeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.abc_layout_count_seek_bar, this, true);
        View showBackground = findViewById(R.id.txt_progress_bg);
        TextView txtProgress = findViewById(R.id.txt_progress);
        // Puts the label above its background inside this FrameLayout, so the text is drawn over
        // it.
        txtProgress.bringToFront();
        this.seekBar = findViewById(R.id.seekbar);
        this.seekBar.setOnSeekBarChangeListener(new SeekBarLabelListener(this, txtProgress, showBackground));
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        // Only stores the listener; the inner SeekBar keeps SeekBarLabelListener as its listener.
        this.seekBarListener = onSeekBarChangeListener;
    }

    public void setProgress(int i) {
        // Delegates to the inner SeekBar, which clamps values outside its range.
        this.seekBar.setProgress(i);
    }
}
