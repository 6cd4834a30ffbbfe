package bririnex;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;
import com.solrivo.ultimatephotomixer.ultimatephotomixer.Activity_Auto_Erase_Selection;

import f6.z_2;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import s5.vw2;

import app.photo.handlers.SharedState;

import app.annotation.d8_2;
import app.annotation.h8_2;
import app.annotation.m5_2;
import app.annotation.m8_2;
import app.annotation.n8_2;
import app.annotation.q5_2;
import app.annotation.r5_2;
import app.annotation.s5_2;
import app.annotation.x5_2;

/**
 * Segments SharedState.secondBitmap and reports the outcome through the success and failure
 * listeners attached at the end.
 */
public class SegmentRunnable implements Runnable {
    private final Activity_Auto_Erase_Selection activity;

    public SegmentRunnable(Activity_Auto_Erase_Selection activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Activity_Auto_Erase_Selection activity = this.activity;

        Bitmap bitmap = SharedState.secondBitmap;

        // A null shared bitmap does nothing here. originalBitmap is set before the recycled check,
        // and a recycled bitmap ends the screen with a tip instead.
        if (bitmap != null) {
            activity.originalBitmap = bitmap;

            if (bitmap.isRecycled()) {
                activity.runOnUiThread(new ReselectTipRunnable(activity));

            } else {
                e8.a_2.a_3 options = new e8.a_2.a_3();
                options.a = 2;
                e8.a_2 segmenterOptions = new e8.a_2(options);

                int segmenterField = SegmenterImpl.n;
                MobileVisionBase segmenter = new SegmenterImpl(w7.h_2.c(), segmenterOptions);

                Bitmap bitmapImage = activity.originalBitmap;
                // Start time for the construction duration that is logged below.
                long elapsedRealtime = SystemClock.elapsedRealtime();

                y7.a_2 inputImage = new y7.a_2(bitmapImage, 0);
                // Size and allocation are read once, before segmentation, for the image log entry.
                int height = bitmapImage.getHeight();

                int imageWidth = bitmapImage.getWidth();
                int allocationByteCount = bitmapImage.getAllocationByteCount();

                h8_2 mlKitLogger;

                // The shared logger is created at most once. Both the creation and the lookup
                // happen under the n8_2 class lock.
                synchronized (n8_2.class) {
                    // Both required bits must be set (1 | 2 = 3). A missing bit names its property
                    // in the exception.
                    byte setFlags = (byte) ((byte) 1 | 2);
                    if (setFlags != 3) {
                        StringBuilder missing = new StringBuilder();
                        if ((setFlags & 1) == 0) {
                            missing.append(" enableFirelog");
                        }
                        if ((2 & setFlags) == 0) {
                            missing.append(" firelogEventType");
                        }
                        throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                    }

                    d8_2 remoteModelOptions = new d8_2("vision-common", true, 1);

                    synchronized (n8_2.class) {
                        if (n8_2.i == null) {
                            n8_2.i = new m8_2();
                        }

                        mlKitLogger = (h8_2) n8_2.i.c(remoteModelOptions);
                    }
                }

                long constructionMillis = SystemClock.elapsedRealtime() - elapsedRealtime;
                x5_2 eventType = x5_2.INPUT_IMAGE_CONSTRUCTION;

                // Logs the input image construction at most once every 30 seconds
                long now = SystemClock.elapsedRealtime();
                if (mlKitLogger.i.get(eventType) == null || now - (Long) mlKitLogger.i.get(eventType) > TimeUnit.SECONDS.toMillis(30L)) {
                    mlKitLogger.i.put(eventType, now);
                    q5_2 imageInfoBuilder = new q5_2();
                    imageInfoBuilder.c = m5_2.BITMAP;
                    imageInfoBuilder.b = r5_2.BITMAP;
                    // Masking with 0x7fffffff clears the sign bit: -1 becomes 2147483647, and
                    // non-negative values pass unchanged.
                    imageInfoBuilder.d = Integer.valueOf(allocationByteCount).intValue() & 0x7fffffff;
                    imageInfoBuilder.f = Integer.valueOf(height).intValue() & 0x7fffffff;
                    imageInfoBuilder.e = Integer.valueOf(imageWidth).intValue() & 0x7fffffff;
                    imageInfoBuilder.a = Long.valueOf(constructionMillis) & 0x7fffffffffffffffL;
                    imageInfoBuilder.g = 0x7fffffff & Integer.valueOf(0).intValue();
                    s5_2 imageInfo = new s5_2(imageInfoBuilder);
                    i2.h_2 eventBuilder = new i2.h_2(3);
                    eventBuilder.k = imageInfo;
                    f4.i_2 logEvent = new f4.i_2(eventBuilder, 0);
                    String versionName = mlKitLogger.e.k() ? (String) mlKitLogger.e.h() : k5.l_2.c.a(mlKitLogger.g);
                    Object executorState = w7.f_2.b;
                    w7.o_2.INSTANCE.execute(new vw2(mlKitLogger, logEvent, eventType, versionName));
                }

                f6.h_2 task;
                // The closed check and the dispatch run under the segmenter's lock. Every path
                // yields a task, and it is an already-failed task when the segmenter is closed or
                // the image is too small.
                synchronized (segmenter) {
                    s7.a_2 error;
                    if (segmenter.i.get()) {
                        error = new s7.a_2("This detector is already closed!", 14);
                        task = f6.k_2.b(error);

                    } else if (inputImage.b >= 32 && inputImage.c >= 32) {
                        task = segmenter.j.a(segmenter.l, new z7.c_2(segmenter, inputImage), (f6.m_2) segmenter.k.i);

                    } else {
                        error = new s7.a_2("InputImage width and height should be at least 32!", 3);
                        task = f6.k_2.b(error);
                    }
                }

                // Both listeners go on the same task and executor. Each one hands its own work to
                // the UI thread.
                SegmentSuccessListener successListener = new SegmentSuccessListener(activity);
                z_2 taskImpl = (z_2) task;
                Executor executor = f6.j_2.a;
                taskImpl.d(executor, successListener);
                taskImpl.c(executor, new SegmentFailureListener(activity));
            }
        }
    }
}
