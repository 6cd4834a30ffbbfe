/*
 * Lets the user pick a GIF loop style and playback speed, then renders the GIF on a background
 * thread behind a progress dialog. loopMode holds 32 (loop) or 33 (boomerang), and speedMode holds
 * 34, 35 or 36 (fast, medium, slow, per their toasts). setLoopMode and setSpeedMode store a value
 * and refresh the button, label and toast. onClick cycles these values and copies them into
 * PhotoEditorActivity's state and pendingMode, which the create branch reads back to size the
 * render.
 */
package app.warp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.PhotoEditorActivity;

import app.photo.handlers.GifExportTask;
import toast.ToastHelper;
import callbacks.GifEditorCallback;

public class GifOptionsFragment extends BaseEditorFragment implements View.OnClickListener {

    public GifEditorCallback listener = null;
    public ImageView loopButton;
    public ImageView speedButton;
    public int loopMode;
    public int speedMode;
    public ImageView createButton;
    public TextView loopLabel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.loopButton = view.findViewById(R.id.btn_loop);
        this.speedButton = view.findViewById(R.id.btn_speed);
        this.createButton = view.findViewById(R.id.btn_create);
        this.loopLabel =  view.findViewById(R.id.tv_loop);
        // Defaults are applied only after the views are found, because both setters write to
        // loopButton, speedButton and loopLabel. This also shows two toasts each time the view is
        // created.
        setLoopMode(32);
        setSpeedMode(34);
        this.loopButton.setOnClickListener(this);
        this.speedButton.setOnClickListener(this);
        this.createButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_create) {
            if (id == R.id.btn_loop) {
                // Toggles between 32 and 33; any other stored value is left as it is.
                int currentLoop = this.loopMode;
                if (currentLoop == 32) {
                    setLoopMode(33);
                } else if (currentLoop == 33) {
                    setLoopMode(32);
                }
                if (this.listener != null) {
                    PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
                    int selectedLoop = this.loopMode;
                    // Loop maps to activity state 0 and boomerang to 1. The create branch reads
                    // state 1 when sizing the progress bar.
                    if (selectedLoop == 32) {
                        activity.state = 0;
                        return;
                    } else if (selectedLoop == 33) {
                        activity.state = 1;
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else if (id == R.id.btn_speed) {
                // Cycles 34 to 36, 36 to 35 and 35 to 34, that is fast to slow to medium and back
                // to fast.
                int currentSpeed = this.speedMode;
                if (currentSpeed == 34) {
                    setSpeedMode(36);
                } else if (currentSpeed == 35) {
                    setSpeedMode(34);
                } else if (currentSpeed == 36) {
                    setSpeedMode(35);
                }
                if (this.listener != null) {
                    PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
                    int selectedSpeed = this.speedMode;
                    // Speeds map to pendingMode 0, 2 and 4. The create branch turns these into 4,
                    // 12 and 20 frames through (pendingMode + 1) * 4.
                    if (selectedSpeed == 34) {
                        activity.pendingMode = 0;
                        return;
                    } else if (selectedSpeed == 35) {
                        activity.pendingMode = 2;
                        return;
                    } else if (selectedSpeed == 36) {
                        activity.pendingMode = 4;
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else if (this.listener != null) {
            PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage(activity.getString(R.string.render_gif));
            // Frame count and loop style come from the activity's fields, not from this fragment's
            // modes, so only values already copied over by the loop and speed branches count.
            int frameCount = (activity.pendingMode + 1) * 4;
            int loopState = activity.state;
            // With state 1 (boomerang) the bar runs to twice the frame count minus 2, e.g. 12 frames give 22;
            // otherwise it runs to the frame count.
            if (loopState == 1) {
                progressDialog.setMax((frameCount * 2) - 2);
            } else {
                progressDialog.setMax(frameCount);
            }
            // Not cancelable, so the dialog stays up until code dismisses it. The dialog and frame
            // count are handed to GifExportTask, which runs on a new Thread off the UI thread.
            progressDialog.setCancelable(false);
            progressDialog.setOnDismissListener(null);
            progressDialog.show();
            new Thread(new GifExportTask(activity, frameCount, progressDialog)).start();
        }
    }

    /**
     * Stores the mode before reading it back, so even unknown values are kept, but only 34, 35 and
     * 36 change the background and show a toast.
     */
    public final void setSpeedMode(int mode) {
        this.speedMode = mode;
        int current = this.speedMode;
        if (current == 34) {
            this.speedButton.setBackgroundResource(R.drawable.ic_speed_1);
            ToastHelper.show(getContext(), "You Select Fast Speed  !", 1, 4);
        } else if (current == 35) {
            this.speedButton.setBackgroundResource(R.drawable.ic_speed_2);
            ToastHelper.show(getContext(), "You Select Medium Speed  !", 1, 4);
        } else if (current == 36) {
            this.speedButton.setBackgroundResource(R.drawable.ic_speed_3);
            ToastHelper.show(getContext(), "You Select Slow Speed  !", 1, 4);
        }
    }

    /**
     * Follows the same pattern for 32 and 33 and also updates loopLabel. This button changes its
     * image source, whereas the speed button changes its background.
     */
    public final void setLoopMode(int mode) {
        this.loopMode = mode;
        int current = this.loopMode;
        if (current == 32) {
            this.loopButton.setImageResource(R.drawable.ic_loop);
            ToastHelper.show(getContext(), "You Select Loop GIF  !", 1, 4);
            this.loopLabel.setText(getString(R.string.loop));
        } else if (current == 33) {
            this.loopButton.setImageResource(R.drawable.ic_boomerang);
            ToastHelper.show(getContext(), "You Select Boombering  !", 1, 4);
            this.loopLabel.setText(getString(R.string.boomerang));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gif_option, container, false);
    }

}
