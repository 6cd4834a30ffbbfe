/*
 * Dialog button handler that calls the editor's onGifSelected on any button press, ignoring which
 * button index the dialog reports.
 */
package app.photo.handlers;

import android.content.DialogInterface;

import com.solrivo.ultimatephotomixer.facechanger.activities.PhotoEditorActivity;

public class EditorExitClickListener implements DialogInterface.OnClickListener {

    public final PhotoEditorActivity editor;

    public EditorExitClickListener(PhotoEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.editor.onGifSelected();
    }
}
