/*
 * Offers three image buttons that choose the next editing path in PhotoEditorActivity: GIF
 * creation, smudge, or the reshape editor. onViewCreated binds all three to this fragment, and
 * onClick routes each click by view id. Every route is skipped while listener is null. A set
 * listener must be the PhotoEditorActivity, since each branch casts it.
 */
package app.warp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrivo.ultimatephotomixer.R;
import com.solrivo.ultimatephotomixer.facechanger.activities.PhotoEditorActivity;

import callbacks.EditorCallback;
import app.util2.DialogUtils;

public class EditorOptionsFragment extends BaseEditorFragment implements View.OnClickListener {

    public ImageView smudgeButton;
    public ImageView photoEditorButton;
    public ImageView gifButton;
    /**
     * Assigned by the owner after creation; until then clicks have no effect.
     */
    public EditorCallback listener = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.smudgeButton = view.findViewById(R.id.btn_smudge);
        this.gifButton = view.findViewById(R.id.btn_gif);
        this.photoEditorButton = view.findViewById(R.id.btn_photoeditor);
        // One shared listener serves all three buttons. onClick tells them apart by id, so a new
        // button needs both a binding here and a branch there.
        this.smudgeButton.setOnClickListener(this);
        this.gifButton.setOnClickListener(this);
        this.photoEditorButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three buttons match no branch and do nothing.
        int id = view.getId();
        if (id == R.id.btn_gif) {
            if (this.listener != null) {
                PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
                activity.onGifSelected();

            }
        } else if (id == R.id.btn_photoeditor) {
            if (this.listener != null) {
                PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
                // Title and save button are updated before the activity switches to RESHAPE.
                activity.titleView.setText(activity.getString(R.string.edit));
                DialogUtils.setVisible(activity.saveButton, false);
                activity.setMode(PhotoEditorActivity.RESHAPE);
            }
        } else if (id == R.id.btn_smudge) {
            if (this.listener != null) {
                PhotoEditorActivity activity = (PhotoEditorActivity) this.listener;
                activity.onSmudgeSelected();

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_face_changer_options, container, false);
    }

}
