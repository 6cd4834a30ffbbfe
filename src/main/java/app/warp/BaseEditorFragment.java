package app.warp;

import android.content.Context;

import androidx.fragment.app.n;
import androidx.fragment.app.q_2;

public abstract class BaseEditorFragment extends n {

    public q_2 host;

    @Override
    public void a0() {
        L = true;
    }

    @Override
    public void V(Context context) {
        super.V(context);
        // An attaching context that is not a q_2 throws ClassCastException here.
        this.host = (q_2) context;
    }

}
