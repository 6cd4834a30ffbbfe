/*
 * Inflates the filter screen and wires its controls once the view exists: exit and save go to this
 * fragment's own onClick, the background gets a listener that ignores clicks, and the close bar
 * gets one that swaps back to the main list. Because the views are looked up in onViewCreated, the
 * public view fields stay null until then.
 */
package ui.filter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.ultimatephotomixer.R;

@SuppressLint("WrongConstant")
public class FilterFragment extends BaseFragment implements View.OnClickListener{

    public ImageView exitButton;
    public LinearLayoutCompat saveButton;
    public RecyclerView subRecycler;
    public RecyclerView mainRecycler;
    public RelativeLayout closeLayout;

    public FilterFragment() {
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen is shown.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        exitButton = this.getView().findViewById(R.id.btn_filter_exit);
        saveButton = this.getView().findViewById(R.id.btn_filter_save);
        exitButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        subRecycler = this.getView().findViewById(R.id.rv_sub);
        mainRecycler = this.getView().findViewById(R.id.rv_main);
        closeLayout = this.getView().findViewById(R.id.close);

        this.getView().findViewById(R.id.content_main_filter).setOnClickListener(new FilterBackgroundClickListener(this));
        closeLayout.setOnClickListener(new FilterCloseClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public void onClick(View view) {

        int vId = view.getId();

        // A tap on exit matches no branch, so it has no action here.
        if (vId != R.id.btn_filter_exit) {
            if (vId == R.id.btn_filter_save) {
                throw null;
            }
        }
    }
}
