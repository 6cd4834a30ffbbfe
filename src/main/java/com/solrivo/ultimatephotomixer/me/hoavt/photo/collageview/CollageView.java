/*
 * Draws a collage in layers: background colour or tiled pattern, each cell's photo, an optional
 * magazine overlay, a frame stroke, and stickers on top. Cell shapes come from the SvgItem
 * template. layoutCells scales each template path to the current size and shrinks it by
 * photoScale, and runs again when the size changes or a new cell list is set. A touch goes to
 * stickers before cells, and a gesture keeps the target chosen on ACTION_DOWN until the next down.
 * Loaded photos arrive through onPhotoLoaded.
 */
package com.solrivo.ultimatephotomixer.me.hoavt.photo.collageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.collage.CollageImageItem;
import app.listener.ItemListener;
import loader.PhotoLoadTask;
import photolist.PhotoViewList;
import photoview.PhotoView;
import stickerlist.StickerList;
import svg.SvgItem;

/**
 * A collage: the template's cells (photoViewList) each showing a photo that a drag moves and a
 * pinch scales inside its cell, the stickers above them (stickerList), the background and the
 * frame. A copy made for saving is never laid out and draws into bounds.
 */
public class CollageView extends View implements ItemListener, PhotoLoadTask.Listener {
    /** A background or frame value meaning "the pattern bitmap", not a colour. */
    public static final int PATTERN = 30212;

    public StickerList stickerList = new StickerList(this);
    public PhotoViewList photoViewList = new PhotoViewList(this);
    public int actionType;
    public int pendingPhotoCount;
    public int loadedPhotoCount;
    public BitmapFactory.Options loadOptions = new BitmapFactory.Options();
    /** Width over height. */
    public float collageRatio = 1;
    public CollageView exportView;
    public int typeCollage;
    /**
     * Read by onDraw only while getWidth() is 0, as for a copy that is drawn without ever being
     * laid out.
     */
    public Rect bounds;
    public SvgItem svgItem;
    /** Below 1 each cell shrinks about its centre, leaving gaps between the cells. */
    public float photoScale = 1;
    /**
     * Holds either an ARGB colour or PATTERN; PATTERN makes onDraw tile backgroundPattern instead
     * of filling with a colour.
     */
    public int backgroundColor = 0xFFFFFFFF;
    public Bitmap backgroundPattern;
    /**
     * The stroke is drawn twice this width, centred on the view's edge, so exactly this much shows
     * inside; 0 turns the frame off.
     */
    public int frameWidth;
    public int frameColor = 0xFFFFFFFF;
    public Bitmap framePattern;
    public Bitmap magazine;
    /** What the current gesture moves: a sticker, or a cell's photo. */
    public CollageImageItem touchedSticker;
    public PhotoView touchedPhoto;
    /**
     * Last reference point (the midpoint when two fingers are down) and last finger distance; the
     * next move is measured against them, and lastSpan 0 means no pinch.
     */
    public float lastX, lastY, lastSpan;

    public CollageView(Context context) {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    public void release() {
        for (int i = 0; i < stickerList.size(); i++) {
            stickerList.get(i).recycle();
        }
        stickerList.items.clear();
        photoViewList.clear();
    }

    public void clearSelection() {
        stickerList.select(-1);
        selectPhoto(-1);
    }

    public void selectPhoto(int index) {
        for (PhotoView photo : photoViewList) {
            photo.selected = photo.index == index;
        }
        photoViewList.selectedIndex = index;
    }

    /**
     * Returns null when nothing is selected or when the stored index falls outside the list, for
     * example after stickers were removed.
     */
    public CollageImageItem getCurrentSticker() {
        int index = stickerList.selectedIndex;
        return index >= 0 && index < stickerList.size() ? stickerList.get(index) : null;
    }

    public StickerList getStickerViewList() {
        return stickerList;
    }

    public void setStickerViewList(StickerList list) {
        stickerList = list;
        invalidate();
    }

    public PhotoViewList getPhotoViewList() {
        return photoViewList;
    }

    public void setPhotoViewList(PhotoViewList list) {
        photoViewList = list;
        layoutCells();
    }

    /**
     * The removed item's recycle is called at once, so callers must not keep using it.
     */
    public void removeSticker(int index) {
        stickerList.remove(index).recycle();
        invalidate();
    }

    /** A sticker's remove handle. */
    public void removeItem(int index) {
        removeSticker(index);
    }

    public void setTypeCollage(int type) {
        typeCollage = type;
    }

    /** A picture drawn over the cells (a magazine cover's frame). */
    public void setMagazine(Bitmap bitmap) {
        magazine = bitmap;
        invalidate();
    }

    public Bitmap getMagazineBmp() {
        return magazine;
    }

    public void setCollageViewRatio(float ratio) {
        collageRatio = ratio;
        requestLayout();
    }

    public void setSvgItem(SvgItem item) {
        svgItem = item;
    }

    /** The matrix as it is when the whole collage is drawn scale times larger. */
    public Matrix scaleMatrix(Matrix matrix, float scale) {
        Matrix scaled = new Matrix(matrix);
        scaled.postScale(scale, scale);
        return scaled;
    }

    public void setBackgroundPattern(Bitmap pattern) {
        backgroundPattern = pattern;
        backgroundColor = PATTERN;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setFrameWidth(int width) {
        frameWidth = width;
        invalidate();
    }

    public void setFramePattern(Bitmap pattern) {
        framePattern = pattern;
        frameColor = PATTERN;
        invalidate();
    }

    public void setFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    /** The largest size of the collage's ratio that the space given holds. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Fits the ratio into the space: width 1080, ratio 1.5 and height limit 900 give 1080 /
        // 1.5 = 720, which fits, so 1080x720. With a limit of 600 it does not fit, so the width
        // becomes 600 * 1.5 = 900, giving 900x600.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || width / collageRatio <= height) {
            height = (int) (width / collageRatio);
        } else {
            width = (int) (height * collageRatio);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCells();
    }

    /** The cells' paths from the template at this view's size; each photo fills its cell again. */
    public void layoutCells() {
        // Does nothing until there is a template and a laid-out size; onSizeChanged calls again
        // once there is.
        if (svgItem == null || getWidth() == 0) {
            return;
        }
        Matrix toView = new Matrix();
        // Maps template units to view pixels, stretching each axis separately.
        toView.setScale(getWidth() / svgItem.width, getHeight() / svgItem.height);
        for (PhotoView photo : photoViewList) {
            photo.path.set(photo.originalPath);
            photo.path.transform(toView);
            RectF cell = new RectF();
            photo.path.computeBounds(cell, true);
            Matrix shrink = new Matrix();
            // Shrinking about the cell's own centre: at photoScale 0.9 a cell 200 wide becomes
            // 180, leaving 10 px on each side.
            shrink.setScale(photoScale, photoScale, cell.centerX(), cell.centerY());
            photo.path.transform(shrink);
            // Each path starts again from originalPath, so repeated layouts don't compound.
            // Setting the same image again refits the photo to the reshaped cell.
            photo.refresh();
            photo.setImage(photo.image);
        }
        invalidate();
    }

    @Override
    public void onPhotoLoaded(int index, Bitmap bitmap) {
        PhotoView photo = photoViewList.get(index);
        photo.needsReload = false;
        photo.setImage(bitmap);
        loadedPhotoCount++;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A laid-out view draws at its own size; a copy that was never laid out falls back to
        // bounds.
        Rect area = getWidth() > 0 ? new Rect(0, 0, getWidth(), getHeight()) : bounds;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (backgroundColor == PATTERN) {
            paint.setShader(new BitmapShader(backgroundPattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(area, paint);
        } else {
            canvas.drawColor(backgroundColor);
        }
        for (PhotoView photo : photoViewList) {
            photo.draw(canvas);
        }
        // Stretched over the whole area, above the photos and below the frame and stickers.
        if (magazine != null) {
            canvas.drawBitmap(magazine, null, area, null);
        }
        if (frameWidth > 0) {
            Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
            frame.setStyle(Paint.Style.STROKE);
            frame.setStrokeWidth(frameWidth * 2);
            if (frameColor == PATTERN) {
                frame.setShader(new BitmapShader(framePattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            } else {
                frame.setColor(frameColor);
            }
            canvas.drawRect(area, frame);
        }
        // Stickers are drawn last, in list order, so later ones lie on top; onTouchEvent tests
        // them in the reverse order.
        for (int i = 0; i < stickerList.size(); i++) {
            stickerList.get(i).draw(canvas);
        }
    }

    /**
     * A touch goes to the selected sticker's handles or body first, then to the topmost sticker
     * under it, then to the cell under it; a touch on none of them clears the selection.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each new gesture chooses its target again, and the later events of that gesture go
        // straight to that target.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchedSticker = null;
            touchedPhoto = null;
            CollageImageItem current = getCurrentSticker();
            // The selected sticker is tested first, so its handles still respond where another
            // sticker overlaps it; updateHandles runs before the test.
            if (current != null) {
                current.updateHandles();
                if (current.handleTouch(event)) {
                    touchedSticker = current;
                    return true;
                }
            }
            // Searches from the top down, since the last sticker drawn is tested first. A hit
            // selects only that sticker and hands it the down event so its drag can begin.
            for (int i = stickerList.size() - 1; i >= 0; i--) {
                CollageImageItem item = stickerList.get(i);
                if (item.isInsideImage(event)) {
                    clearSelection();
                    stickerList.select(i);
                    item.updateHandles();
                    item.handleTouch(event);
                    touchedSticker = item;
                    return true;
                }
            }
            clearSelection();
            // There is no break, so where cells overlap, the last one in the list under the finger
            // wins.
            for (PhotoView photo : photoViewList) {
                if (photo.contains(event.getX(), event.getY())) {
                    selectPhoto(photo.index);
                    touchedPhoto = photo;
                    lastX = event.getX();
                    lastY = event.getY();
                }
            }
            invalidate();
            return true;
        }
        if (touchedSticker != null) {
            return touchedSticker.matrix == null || touchedSticker.handleTouch(event);
        }
        if (touchedPhoto != null) {
            movePhoto(event);
        }
        return true;
    }

    /** One finger moves the touched cell's photo, two scale it about their midpoint. */
    public void movePhoto(MotionEvent event) {
        float x = event.getX(0);
        float y = event.getY(0);
        float span = 0;
        // With two fingers, the reference point is their midpoint and the span is their distance;
        // with one finger the span stays 0, so the photo is not scaled.
        if (event.getPointerCount() > 1) {
            x = (event.getX(0) + event.getX(1)) / 2;
            y = (event.getY(0) + event.getY(1)) / 2;
            span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // The photo moves by the shift of the reference point, then scales about that point by
            // the ratio of the spans: fingers spreading from 100 to 120 px give a scale of 1.2.
            touchedPhoto.matrix.postTranslate(x - lastX, y - lastY);
            if (span > 0 && lastSpan > 0) {
                touchedPhoto.matrix.postScale(span / lastSpan, span / lastSpan, x, y);
            }
            invalidate();
        }
        // When one of two fingers lifts, tracking moves to the finger that remains and the span
        // resets, so the next move doesn't jump by the change in midpoint or scale from an old
        // distance.
        if (action == MotionEvent.ACTION_POINTER_UP) {
            int left = event.getActionIndex() == 0 ? 1 : 0;
            x = event.getX(left);
            y = event.getY(left);
            span = 0;
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
    }
}
