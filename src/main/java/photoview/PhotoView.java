/*
 * Draws one collage cell: the photo is clipped to the cell's path and placed by matrix, then an
 * optional border and a selection outline are stroked over it. refresh must run after path changes
 * so that boundsF and bounds match the path, because setImage fits the photo to boundsF and
 * contains clips its hit test to bounds. Both paints only stroke.
 */
package photoview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.solrivo.ultimatephotomixer.me.hoavt.photo.collageview.CollageView;

/**
 * One cell of a collage: its shape (originalPath in template units, path in the view's pixels)
 * and the photo drawn through matrix, clipped to the shape.
 */
public class PhotoView {
    public final CollageView view;
    public final int index;
    public boolean selected;
    /** Set when the cell's photo is asked for again although its path did not change. */
    public boolean needsReload;
    /** A copy made for the saved picture: setImage keeps the matrix it is given. */
    public boolean forExport;
    public Path originalPath;
    public Path path = new Path();
    public RectF boundsF = new RectF();
    public Rect bounds = new Rect();
    public Matrix matrix = new Matrix();
    public float offset;
    public float padding;
    /** The outline of the selected cell. */
    public Paint strokePaint = new Paint();
    /** The cell's border, a colour or a pattern shader; none while fillStrokeWidth is 0. */
    public Paint fillPaint = new Paint();
    public float fillStrokeWidth;
    public Bitmap patternBitmap;
    public Bitmap image;

    public PhotoView(CollageView view, int index) {
        this.view = view;
        this.index = index;
        setupPaint(strokePaint, 4);
        strokePaint.setColor(Color.rgb(255, 152, 0));
        // fillStrokeWidth is still 0 here, so the border paint starts at zero width; draw skips
        // the border until fillStrokeWidth rises above 0.
        setupPaint(fillPaint, fillStrokeWidth);
        fillPaint.setColor(Color.WHITE);
    }

    public void setupPaint(Paint paint, float width) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
    }

    /** Takes the bounds of the current path. */
    public void refresh() {
        path.computeBounds(boundsF, true);
        // Each edge is rounded to the nearest integer, giving the integer rectangle that contains
        // uses as its clip.
        boundsF.round(bounds);
    }

    /** Shows the photo filling the cell, centred (a copy for export keeps its matrix). */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
        // With a null bitmap the matrix is left as it was, and draw fills the cell with light grey
        // instead.
        if (bitmap == null || forExport) {
            return;
        }
        // Taking the larger ratio makes the photo cover the cell and crop the overflow: a 200x100
        // cell and a 400x400 photo give max(0.5, 0.25) = 0.5, a 200x200 image whose top and bottom
        // 50 pixels fall outside the clip.
        float scale = Math.max(boundsF.width() / bitmap.getWidth(), boundsF.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled image on the cell: with the numbers above, the image is shifted 50
        // pixels above the cell's top and starts at the cell's left edge.
        matrix.postTranslate(boundsF.centerX() - bitmap.getWidth() * scale / 2, boundsF.centerY() - bitmap.getHeight() * scale / 2);
    }

    public boolean contains(float x, float y) {
        Region region = new Region();
        // The path is rasterised into a region clipped to bounds, so a point inside the bounding
        // rectangle but outside the shape is not contained; both coordinates are truncated to
        // ints.
        region.setPath(path, new Region(bounds));
        return region.contains((int) x, (int) y);
    }

    public void draw(Canvas canvas) {
        // The save and restore limit the clip to the photo; the border and the outline are stroked
        // after it, unclipped, the outline last so that it lies on top.
        canvas.save();
        canvas.clipPath(path);
        if (image != null) {
            canvas.drawBitmap(image, matrix, null);
        } else {
            canvas.drawColor(Color.LTGRAY);
        }
        canvas.restore();
        if (fillStrokeWidth > 0) {
            canvas.drawPath(path, fillPaint);
        }
        if (selected) {
            canvas.drawPath(path, strokePaint);
        }
    }
}
