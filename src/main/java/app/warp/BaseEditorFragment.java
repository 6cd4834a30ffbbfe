package app.warp;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseEditorFragment extends Fragment {

    public FragmentActivity host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An attaching context that is not a FragmentActivity throws ClassCastException here.
        this.host = (FragmentActivity) context;
    }

}
