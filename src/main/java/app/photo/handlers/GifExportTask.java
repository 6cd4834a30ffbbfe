/*
 * Background job that renders the editor's warp as an animated gif and publishes it. It opens
 * temp.gif, writes the header through a GifEncoder whose fields it sets directly, adds one frame
 * per warp step from 0 to 1 (and back again in state 1), then writes the trailer itself. Only a
 * fully written temp.gif is copied to a timestamped file, which is then entered in the media store
 * and announced to the media scanner. Whatever the outcome, the progress dialog is dismissed and
 * the path goes to the editor's save handler as message 67.
 */
package app.photo.handlers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.gif.GifEncoder;
import app.util2.MediaStoreUtils;

import com.solrivo.ultimatephotomixer.facechanger.activities.PhotoEditorActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GifExportTask implements Runnable {

    public final PhotoEditorActivity editor;
    /**
     * Number of warp steps; also the top of the forward pass's progress range.
     */
    public final int frameCount;
    public final ProgressDialog progressDialog;

    public GifExportTask(PhotoEditorActivity editor, int frameCount, ProgressDialog progressDialog) {
        this.editor = editor;
        this.frameCount = frameCount;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {

        GifEncoder gifEncoder = new GifEncoder();

        String outputFile = MediaStoreUtils.getPhotoDirectory() + "temp.gif";
        new File(MediaStoreUtils.getPhotoDirectory()).mkdirs();

        boolean gifStarted;
        // Set once the trailer is written and the file closed: only then is temp.gif copied.
        boolean gifWritten = false;
        try {

            BufferedOutputStream stream = new BufferedOutputStream(
                    new FileOutputStream(outputFile)
            );

            // closeStream stays false while only the header is written, then turns true so the
            // trailer step closes the file.
            gifEncoder.closeStream = false;
            gifEncoder.out = stream;

            // A failed header write closes the stream here and leaves started false, so no frames
            // are added.
            try {
                gifEncoder.writeString("GIF89a");
                gifStarted = true;
            } catch (IOException e) {
                gifStarted = false;
                stream.close();
            }

            gifEncoder.started = gifStarted;
            gifEncoder.closeStream = true;

        } catch (IOException e) {

            // If the file cannot be opened, no frames are written, and nothing is copied or
            // registered.
            gifStarted = false;
        }

        // Assigned again so the flag also covers the outer path, where the file never opened and
        // no header was tried.
        gifEncoder.started = gifStarted;

        if (gifEncoder.started) {

            // Example: pendingMode 1 gives 1.0 s; with 10 frames that is 100 ms, stored as 10. In
            // state 1: 1.0/18 gives 55 ms, stored as 6.
            double progressRange = ((double) (editor.pendingMode + 1)) * 0.5d;
            int delay = (int) ((progressRange / ((double) frameCount) * 1000.0d));

            // Back-and-forth animation spreads the same duration over both directions
            if (editor.state == 1) {
                delay = (int) ((progressRange / ((double) ((frameCount * 2) - 2)) * 1000.0d));
            }

            // Frame delay is stored in hundredths of a second
            gifEncoder.delay = Math.round(((float) delay) / 10.0f);
            gifEncoder.repeat = 0;

            // Inclusive bound gives frameCount+1 frames from warp 0 to 1; frameCount must be at
            // least 1, and at least 2 in state 1.
            for (int i = 0; i <= frameCount; i++) {

                progressDialog.setProgress(i);

                // Each step renders the warp at fraction i/frameCount into liquifier.warpedBitmap,
                // read straight away as the next frame; with 10 steps the fractions are 0.0, 0.1,
                // up to 1.0.
                editor.liquifier.applyWarp(
                        ((float) i) / ((float) frameCount),
                        false
                );

                gifEncoder.addFrame(editor.liquifier.warpedBitmap);
            }

            if (editor.state == 1) {

                // Walks back from frameCount-1 to 1, skipping both end poses already added; with
                // 10 steps this adds 9 frames with progress 11 to 19, 20 frames in all.
                for (int i = frameCount - 1; i >= 1; i--) {

                    progressDialog.setProgress((frameCount * 2) - i);

                    editor.liquifier.applyWarp(
                            ((float) i) / ((float) frameCount),
                            false
                    );

                    gifEncoder.addFrame(editor.liquifier.warpedBitmap);
                }
            }

            // started is cleared first so the trailer is written at most once; if writing it
            // fails, the stream is still closed and gifWritten stays false.
            if (gifEncoder.started) {

                gifEncoder.started = false;

                try {

                    // GIF trailer byte ';'
                    gifEncoder.out.write(59);
                    gifEncoder.out.flush();

                    if (gifEncoder.closeStream) {
                        gifEncoder.out.close();
                    }
                    gifWritten = true;

                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        gifEncoder.out.close();
                    } catch (IOException ignored) {
                    }
                }

                // Drops the encoder's references to the stream and frame buffers and resets
                // firstFrame and closeStream.
                gifEncoder.out = null;
                gifEncoder.image = null;
                gifEncoder.pixels = null;
                gifEncoder.indexedPixels = null;
                gifEncoder.colorTab = null;

                gifEncoder.closeStream = false;
                gifEncoder.firstFrame = true;
            }

            // Renders the full warp again with the true flag once export ends, but only when the
            // header was written.
            editor.liquifier.applyWarp(1.0f, true);
        }

        System.gc();

        PhotoEditorActivity context = editor;

        String saveDirectory = MediaStoreUtils.getPhotoDirectory();

        // The pattern begins with an underscore, so the name has two underscores after PhotoWarp;
        // two exports in the same second get the same name.
        String fileName = "PhotoWarp_" + new SimpleDateFormat("_yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".gif";

        // When the gif or its copy fails, the partial copy is deleted and nothing is registered or
        // broadcast; the message still goes out, and the handler finds no file at the path.
        // temp.gif is kept and overwritten next time.
        boolean copied = false;
        try {
            if (!gifWritten) {
                throw new FileNotFoundException("temp.gif was not written");
            }

            File directory = new File(saveDirectory);

            if (!directory.exists()) {
                directory.mkdirs();
            }

            File temporaryFile = new File(saveDirectory + "temp.gif");

            // Copies temp.gif to the timestamped name in 1024-byte chunks until read returns -1;
            // try-with-resources closes both streams again after the explicit closes.
            try (FileInputStream inputStream = new FileInputStream(temporaryFile);
                 FileOutputStream outputStream = new FileOutputStream(
                    new File(saveDirectory + fileName)
            )) {

                byte[] buffer = new byte[1024];
                int bytesRead;

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }

                inputStream.close();
                outputStream.flush();
                outputStream.close();
                copied = true;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            new File(saveDirectory + fileName).delete();
        } catch (Exception e) {
            e.printStackTrace();
            new File(saveDirectory + fileName).delete();
        }

        String output = saveDirectory + fileName;

        File savedFile = new File(output);

        // Recorded whether or not the copy succeeded, so lastSavedPath can name a file that does
        // not exist.
        SharedState.lastSavedPath = savedFile.getPath();

        if (copied) {
            // Registers the copy with its folder and file name taken from the saved path and the
            // current time in milliseconds.
            MediaStoreUtils.insertImageRecord(
                    context.getContentResolver(),
                    ".Face Changer",
                    Long.valueOf(System.currentTimeMillis()),
                    null,
                    0,
                    savedFile.getParent(),
                    savedFile.getName(),
                    -1,
                    -1
            );

            // Asks the media scanner to index the new file so other apps can find it.
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaScanIntent.setData(
                    Uri.fromFile(new File(output))
            );

            context.sendBroadcast(mediaScanIntent);
        }

        // The dialog stays up through encoding, copying and registering, and is dismissed before
        // the handler is told.
        progressDialog.dismiss();

        Log.d("PhotoEditorActivity", "pathToFinalImageGIF=" + output);

        // The output path travels as the message's obj under the what code 67.
        editor.saveHandler.obtainMessage(
                67,
                output
        ).sendToTarget();

    }
}
