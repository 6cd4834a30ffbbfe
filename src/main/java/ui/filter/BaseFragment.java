package ui.filter;

import android.content.Context;

import androidx.fragment.app.n;
import androidx.fragment.app.q_2;

public abstract class BaseFragment extends n {

    public BaseFragment() {
    }

    @Override
    public void a0() {
        this.L = true;
    }

    @Override
    public void V(Context context) {
        super.V(context);
        // The cast throws ClassCastException unless the attached context is a q_2.
        q_2 activity = (q_2) context;
    }
}
