package gl.blend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.gpuimage.BorderFilter;
import app.gpuimage.OverlayItem;
import app.gpuimage.PatternFilter;
import app.host.ActivityHost;

import com.solrivo.ultimatephotomixer.facechanger.activities.photoblender.PhotoBlenderActivity;

import gl.touch.TouchHandler;
import gl.touch.TouchHandler.TouchListener;
import gl.touch.TouchHandler.TouchPoint;
import gl.touch.TouchHandler.TouchPointer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterRenderView extends GlRenderView implements TouchListener {

    public int screenWidth;
    public int screenHeight;
    public PatternFilter background;
    public List<OverlayItem> filters = new ArrayList<>();
    public OverlayItem touchedFilter;
    public TouchHandler touchHandler = new TouchHandler(this);
    public TouchPoint touchPoint = new TouchPoint();
    public int pointerLimit = '\u0001';

    public OverlayItem findFilterAt(OverlayItem aOverlayItem, TouchPoint point) {

        int filtersCount = this.filters.size();
        for (int i = filtersCount - 1; i >= 0; --i) {

            OverlayItem filter = this.filters.get(i);
            float x = point.x - this.width / 2.0f;
            float y = point.y - this.height / 2.0f;

            if (x >= filter.left && x <= filter.right && y >= filter.bottom && y <= filter.top) {
                return filter;
            }
        }
        return null;
    }

    public FilterRenderView(Context context, ActivityHost activityHost) {
        super(context, activityHost);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Display d = wm.getDefaultDisplay();
            d.getMetrics(dm);
            this.screenWidth = dm.widthPixels;
            this.screenHeight = dm.heightPixels;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent e) {

        TouchHandler handler = this.touchHandler;
        boolean result = false;

        try {
            // Pointer data is read through reflection when multi-touch is available
            int pointerCount;
            if (TouchHandler.multiTouchSupported) {
                pointerCount = (Integer) TouchHandler.getPointerCountMethod.invoke(e);
            } else {
                pointerCount = 1;
            }
            int action = e.getAction();
            // The history size is already counted per pointer.
            int historySteps = e.getHistorySize();

            // Replay the batched historical samples before the current one
            for (int step = 0; step <= historySteps; step++) {
                boolean historical = step < historySteps;

                if (TouchHandler.multiTouchSupported && pointerCount != 1) {
                    int count = Math.min(pointerCount, 20);
                    for (int p = 0; p < count; p++) {
                        TouchHandler.pointerIds[p] = (Integer) TouchHandler.getPointerIdMethod.invoke(e, p);
                        TouchHandler.xValues[p] = (Float) (historical
                                ? TouchHandler.getHistoricalXMethod.invoke(e, Integer.valueOf(p), Integer.valueOf(step))
                                : TouchHandler.getXMethod.invoke(e, Integer.valueOf(p)));
                        TouchHandler.yValues[p] = (Float) (historical
                                ? TouchHandler.getHistoricalYMethod.invoke(e, Integer.valueOf(p), Integer.valueOf(step))
                                : TouchHandler.getYMethod.invoke(e, Integer.valueOf(p)));
                        TouchHandler.pressures[p] = (Float) (historical
                                ? TouchHandler.getHistoricalPressureMethod.invoke(e, Integer.valueOf(p), Integer.valueOf(step))
                                : TouchHandler.getPressureMethod.invoke(e, Integer.valueOf(p)));
                    }
                } else {
                    TouchHandler.xValues[0] = historical ? e.getHistoricalX(step) : e.getX();
                    TouchHandler.yValues[0] = historical ? e.getHistoricalY(step) : e.getY();
                    TouchHandler.pressures[0] = historical ? e.getHistoricalPressure(step) : e.getPressure();
                }

                handler.processTouch(pointerCount, TouchHandler.xValues, TouchHandler.yValues,
                        TouchHandler.pressures, TouchHandler.pointerIds,
                        historical ? MotionEvent.ACTION_MOVE : action,
                        historical || action != MotionEvent.ACTION_UP
                                && ((1 << TouchHandler.actionMaskBits) - 1 & action) != TouchHandler.actionPointerUp
                                && action != MotionEvent.ACTION_CANCEL,
                        historical ? e.getHistoricalEventTime(step) : e.getEventTime());
            }
            result = true;
        } catch (Throwable ex) {
        }
        return result;
    }

    @Override
    public void onInit() {

        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        background = new PatternFilter();
        this.background.fitToView();

        (new BorderFilter()).fitToView();

        ((PhotoBlenderActivity) activity).applyOperation();
        ((PhotoBlenderActivity) activity).hideProgress();

        for (OverlayItem baseFilter : filters) {
            baseFilter.fitToView();
        }

        final Iterator filtersIterator = this.filters.iterator();

        while(filtersIterator.hasNext()) {
            OverlayItem baseFilter1 = (OverlayItem)filtersIterator.next();
            baseFilter1.loadImage(this.screenWidth, this.screenHeight);
        }
    }

    @Override
    public void updateFilterSizes() {

        for (OverlayItem filter : this.filters) {

            int width = (int) this.width;
            int height = (int) this.height;
            float fittedWidth;
            float fittedHeight;

            if (width > 0 && height > 0) {

                filter.viewWidth = (float) width;
                filter.viewHeight = (float) height;

                if (filter.scaledWidth != 0.0F && filter.scaledHeight != 0.0F && filter.viewHeight != 0.0F && filter.viewWidth != 0.0F) {

                    int scaleType = filter.scaleType;
                    if (scaleType == 0) {

                        filter.fitToView();

                    } else if (scaleType != 1) {

                        filter.fitScaleX = filter.scaledWidth / filter.viewWidth;
                        filter.fitScaleY = filter.scaledHeight / filter.viewHeight;

                    } else {

                        if (filter.viewHeight >= filter.viewWidth) {

                            if (filter.viewHeight / filter.viewWidth >= filter.scaledHeight / filter.scaledWidth) {

                                fittedWidth = (filter.viewHeight * filter.scaledWidth / filter.scaledHeight);
                                fittedHeight = filter.viewHeight;
                            } else {

                                fittedWidth = filter.viewWidth;
                                fittedHeight = filter.viewWidth * filter.scaledHeight / filter.scaledWidth;
                            }
                        } else if (filter.viewWidth / filter.viewHeight < filter.scaledWidth / filter.scaledHeight) {

                            fittedWidth = (filter.viewHeight * filter.scaledWidth / filter.scaledHeight);
                            fittedHeight = filter.viewHeight;
                        } else {

                            fittedWidth = filter.viewWidth;
                            fittedHeight = filter.viewWidth * filter.scaledHeight / filter.scaledWidth;
                        }

                        filter.fitScaleX = fittedWidth / filter.viewWidth;
                        filter.fitScaleY = fittedHeight / filter.viewHeight;
                        filter.scaledWidth = fittedWidth;
                        filter.scaledHeight = fittedHeight;
                    }
                } else {

                    filter.fitScaleX = 1.0F;
                    filter.fitScaleY = 1.0F;
                }

                float centerX;
                float centerY;
                float scaleX = 1.0F;
                float scaleY;
                if (filter.visible) {

                    filter.visible = false;

                    filter.rotation = 0.0f;
                    centerX = 0.0F;
                    centerY = 0.0F;
                    scaleY = 1.0F;
                } else {

                    centerX = filter.centerX;
                    centerY = filter.centerY;
                    scaleX = filter.userScaleX;
                    scaleY = filter.userScaleY;
                }
                filter.moveTo(centerX, centerY, scaleX, scaleY, filter.rotation, 0);
            } // endif
        } // endforeach
    }

    public void applyFilter(final OverlayItem filter, final TouchPointer pointer, final TouchPoint point) {
    }

    @Override
    public void drawFrame() {

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int) this.width, (int) this.height);
        background.draw();

        for (OverlayItem baseFilter : filters) { baseFilter.draw(); }
    }
}
