/*
 * Holds a picture's decoded bitmap, its GL texture and its placement in a view. loadImage decodes
 * the file and uploads it. fitToView sets fitScaleX and fitScaleY so the picture keeps its shape
 * inside the view. moveTo stores the user's centre, scale and rotation and derives the edges from
 * them.
 */
package app.gpuimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * One picture in a GL view: its texture, its size, and where it stands. Positions are view pixels
 * from the view's centre; bottom is the smaller y. FilterRenderView.updateFilterSizes
 * sets fitScaleX and fitScaleY.
 */
public class OverlayItem {
    public String path;
    public int index;
    /** 0 fits inside the view, 1 covers it, other values keep the picture's own size. */
    public int scaleType;
    public Bitmap bitmap;
    public int textureId;

    public float viewWidth, viewHeight;
    public float scaledWidth, scaledHeight;
    public float fitScaleY = 1.0f, fitScaleX = 1.0f;
    public float centerX, centerY;
    public float userScaleX = 1.0f, userScaleY = 1.0f;
    public float rotation;
    public float left, right, top, bottom;
    /** True until the first layout, which puts the picture back in the middle. */
    public boolean visible = true;

    public OverlayItem(String path, int width, int height, int index, int scaleType) {
        this.path = path;
        this.viewWidth = width;
        this.viewHeight = height;
        this.index = index;
        this.scaleType = scaleType;
    }

    /** Decodes the file at most maxWidth x maxHeight and gives it a texture (on the GL thread). */
    public void loadImage(int maxWidth, int maxHeight) {
        // With no path, bitmap stays null and textureId stays 0.
        if (path == null || path.isEmpty()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so the sampling can be chosen without decoding
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles while both halved sides still exceed the limits: 4000x3000 with limits of
        // 1000x1000 stops at 2, since 4000/4 is not above 1000, and decodes at 2000x1500.
        while (options.outWidth / (options.inSampleSize * 2) > maxWidth && options.outHeight / (options.inSampleSize * 2) > maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        // The sizes of the decoded bitmap, not of the file.
        scaledWidth = bitmap.getWidth();
        scaledHeight = bitmap.getHeight();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        // Needs a current GL context; the texture stays bound after the upload.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    /** Fits the picture inside the view, keeping its shape; the whole view without a picture. */
    public void fitToView() {
        if (scaledWidth > 0 && scaledHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            // A 2000x1000 picture in a 1000x1000 view gives ratio 0.5, so fitScaleX is 1 and
            // fitScaleY is 0.5: a band half the view's height.
            float ratio = Math.min(viewWidth / scaledWidth, viewHeight / scaledHeight);
            fitScaleX = scaledWidth * ratio / viewWidth;
            fitScaleY = scaledHeight * ratio / viewHeight;
        } else {
            // When the picture or view size is unknown, the quad fills the whole view.
            fitScaleX = 1.0f;
            fitScaleY = 1.0f;
        }
    }

    public void moveTo(float centerX, float centerY, float scaleX, float scaleY, float rotation, int unused) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.userScaleX = scaleX;
        this.userScaleY = scaleY;
        this.rotation = rotation;
        // At scale 1 the quad spans the whole view, so each half-size is half the fitted size
        // times the user scale: with viewHeight 1000, fitScaleY 0.5 and scaleY 1, halfHeight is
        // 250.
        float halfWidth = viewWidth * fitScaleX * scaleX / 2.0f;
        float halfHeight = viewHeight * fitScaleY * scaleY / 2.0f;
        // The edges form an axis-aligned box; rotation is stored but not applied to them.
        left = centerX - halfWidth;
        right = centerX + halfWidth;
        bottom = centerY - halfHeight;
        top = centerY + halfHeight;
    }

    /** Draws nothing by itself; GlOverlay draws with a program. */
    public void draw() {
    }
}
