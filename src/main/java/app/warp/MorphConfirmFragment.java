/*
 * Shows cancel and done buttons that end a crop selection before morphing. Clicks are ignored
 * until a listener is set. The listener is cast to PhotoEditorActivity to drive the editor's mode,
 * crop view and seekbar.
 */
package app.warp;

import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.PhotoEditorActivity;

import callbacks.MorphConfirmCallback;
import app.photo.handlers.ConsumeTouchListener;
import app.util2.DialogUtils;

public class MorphConfirmFragment extends BaseEditorFragment
        implements View.OnClickListener {

    public ImageView cancelButton;
    public ImageView doneButton;

    public MorphConfirmCallback listener = null;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selection_option, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        cancelButton = view.findViewById(R.id.btn_cancel);
        doneButton = view.findViewById(R.id.btn_done);

        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a listener there is no activity to act on, so clicks before it is assigned do
        // nothing.
        if (listener == null)
            return;

        switch (view.getId()) {
            case R.id.btn_cancel: {
                PhotoEditorActivity activity = (PhotoEditorActivity) listener;
                // Cancel returns the editor to BASE mode and turns cropping off, leaving the
                // activity's stored cropRect unchanged.
                activity.setMode(PhotoEditorActivity.BASE);
                activity.cropImageView.setCropEnabled(false);
                break;
            }
            case R.id.btn_done: {
                PhotoEditorActivity activity = (PhotoEditorActivity) listener;
                // Done switches to PIXEL mode with the morph title and the seekbar shown. It also
                // gives the crop view a ConsumeTouchListener in place of its current touch
                // listener.
                activity.titleView.setText(activity.getString(R.string.morph));
                DialogUtils.setVisible(activity.seekbarContainer, true);
                activity.setMode(PhotoEditorActivity.PIXEL);
                activity.cropImageView.setOnTouchListener(new ConsumeTouchListener(activity));
                RectF actualCropRect = activity.cropImageView.getActualCropRect();
                // Each edge goes through DialogUtils.toScaledDecimal with scale 2 and back to
                // float, and the rectangle is then stored on the activity as cropRect.
                actualCropRect.set(DialogUtils.toScaledDecimal(actualCropRect.left, 2).floatValue(),
                        DialogUtils.toScaledDecimal(actualCropRect.top, 2).floatValue(),
                        DialogUtils.toScaledDecimal(actualCropRect.right, 2).floatValue(),
                        DialogUtils.toScaledDecimal(actualCropRect.bottom, 2).floatValue());
                activity.cropRect = actualCropRect;
                Log.d("PhotoEditorActivity",
                        "Rect is croppedbbb=" + activity.cropRect);
                break;
            }
        }

    }
}
