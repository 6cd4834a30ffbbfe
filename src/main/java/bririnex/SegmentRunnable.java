/*
 * Starts person segmentation on the photo held in SharedState.secondBitmap. A missing or recycled
 * photo posts ReselectTipRunnable instead. Otherwise an ML Kit selfie segmenter in single-image
 * mode processes the photo, and its success, failure and completion listeners all run on the main
 * thread. Success leads to SegmentSuccessListener, failure leads to SegmentFailureListener, and
 * completion closes the segmenter.
 */
package bririnex;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;

import java.util.concurrent.Executor;

import app.photo.handlers.SharedState;
import app.tasks.StatusException;

public class SegmentRunnable implements Runnable {
    private final Activity_Auto_Erase_Selection activity;

    public SegmentRunnable(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Bitmap bitmap = SharedState.secondBitmap;

        // originalBitmap is set before the recycled check. A missing or recycled bitmap ends the
        // screen with a tip instead.
        if (bitmap != null) {
            activity.originalBitmap = bitmap;

            if (bitmap.isRecycled()) {
                activity.runOnUiThread(new ReselectTipRunnable(activity));

            } else {
                SelfieSegmenterOptions options = new SelfieSegmenterOptions.Builder()
                        .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
                        .build();
                Segmenter segmenter = Segmentation.getClient(options);

                Bitmap bitmapImage = activity.originalBitmap;
                // Rotation 0 means the bitmap is segmented exactly as stored, with no orientation
                // correction.
                InputImage inputImage = InputImage.fromBitmap(bitmapImage, 0);

                Task<SegmentationMask> task;
                // Images under 32 px on either side skip the segmenter and get an already failed
                // task with status code 3, so they reach the failure listener like any other
                // error; for example, a 31x500 bitmap fails here.
                if (inputImage.getWidth() >= 32 && inputImage.getHeight() >= 32) {
                    task = segmenter.process(inputImage);
                } else {
                    task = Tasks.forException(new StatusException("InputImage width and height should be at least 32!", 3));
                }

                SegmentSuccessListener successListener = new SegmentSuccessListener(activity);
                // The main-thread executor keeps every listener on the UI thread, whatever thread
                // runs this method.
                Executor executor = TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, successListener);
                task.addOnFailureListener(executor, new SegmentFailureListener(activity));
                // The segmenter holds the model; it is released once its one task is done.
                task.addOnCompleteListener(executor, done -> segmenter.close());
            }
        } else {
            activity.runOnUiThread(new ReselectTipRunnable(activity));
        }
    }
}
