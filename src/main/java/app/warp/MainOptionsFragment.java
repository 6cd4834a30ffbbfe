/*
 * Offers two entry points into PhotoEditorActivity, crop and pixel move, reachable both from two
 * image buttons and from item positions. onClick and onItemClick only dispatch: the mask button or
 * position 0 goes to startCrop, and the warp button or position 1 goes to startPixelMove. Both
 * starters do nothing until listener is set, and that listener must be the PhotoEditorActivity
 * because it is cast.
 */
package app.warp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.PhotoEditorActivity;

import adapters.MenuAdapter;
import callbacks.PixelEditorCallback;
import app.util2.DialogUtils;

public class MainOptionsFragment extends BaseEditorFragment implements View.OnClickListener, MenuAdapter.MenuItemListener {

    public ImageView maskButton;
    public ImageView warpButton;
    public PixelEditorCallback listener = null;

    /**
     * Switches the content view with false, selects smudge on the activity, then shows the
     * explanation dialog, whose two showcase strings are joined by a single newline.
     */
    public final void startPixelMove() {
        if (this.listener != null) {
            PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
            activity.switchContentView(false);
            activity.onSmudgeSelected();
            DialogUtils.showOkDialog(activity, activity.getString(R.string.pixel_move), activity.getString(R.string.showcase_pixelMove) + "\n" + activity.getString(R.string.showcase_pixelMove_2));
        }
    }

    public final void startCrop() {
        if (this.listener != null) {
            PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
            // Hides save and enters CROP, then drops the touch listener so touches reach the
            // crop view's own handling before cropping is enabled.
            DialogUtils.setVisible(activity.saveButton, false);
            activity.setMode(PhotoEditorActivity.CROP);
            activity.cropImageView.setOnTouchListener(null);
            activity.cropImageView.setCropEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the two buttons are bound here. This class never registers itself with an adapter,
        // so onItemClick runs only if its owner does that.
        this.maskButton =  view.findViewById(R.id.btn_mask);
        this.warpButton = view.findViewById(R.id.btn_warp);
        this.maskButton.setOnClickListener(this);
        this.warpButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // Positions other than 0 and 1 return without effect.
        if (position != 0) {
            if (position == 1) {
                startPixelMove();
                return;
            }
            return;
        }
        startCrop();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btn_mask) {
            if (id == R.id.btn_warp) {
                startPixelMove();
                return;
            }
            return;
        }
        startCrop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_options, container, false);
    }

}
