/*
 * Shows a labelled opacity seek bar and forwards each change of its value to parentFragment
 * through Callback by way of OpacityProgressListener.
 */
package ui.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrivo.ultimatephotomixer.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class OpacityFragment extends BaseFragment {
    public interface Callback {
        void onOpacityChanged(int alpha);
    }
    public DiscreteSeekBar opacitySeekBar;
    /**
     * Stays -1 until the first change, because the initial setProgress(255) runs before the
     * listener is attached.
     */
    public int savedValue = -1;
    /**
     * Must be set before the seek bar value changes, since the listener calls it without a null
     * check.
     */
    public Callback parentFragment;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tv_label)).setText(getString(R.string.opacity));
        this.opacitySeekBar = view.findViewById(R.id.seekbar);
        // Range is 20 to 255 and starts fully opaque at 255, so opacity can never be set below 20.
        this.opacitySeekBar.setMax(255);
        this.opacitySeekBar.setMin(20);
        this.opacitySeekBar.setProgress(255);
        this.opacitySeekBar.setOnProgressChangeListener(new OpacityProgressListener(this));
        view.setOnClickListener(new OpacityRootClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.my_seekbar, container, false);
    }


}
