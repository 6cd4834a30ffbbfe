/*
 * Dialog button handler that asks the editor activity to save its image, passing false to
 * saveImage, whichever button was pressed.
 */
package app.photo.handlers;

import android.content.DialogInterface;

import com.solrivo.ultimatephotomixer.facechanger.activities.PhotoEditorActivity;

public class EditorConfirmClickListener implements DialogInterface.OnClickListener {

    public final PhotoEditorActivity editor;

    public EditorConfirmClickListener(PhotoEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.editor.saveImage(false);
    }
}
