/*
 * Each step loops over every vertex, measures its offset from the centre in crop pixels, scales a
 * move by falloff and writes it back in place, returning this for chaining. Steps act on points
 * already moved, so the order of calls changes the result. Presets keep one instance in a public
 * static field, so calling a step on one changes it for every user.
 */
package grid;

/**
 * A face-warp preset: an 11 x 11 grid of points over the 540 x 540 crop, where each point says
 * where that part of the crop is drawn (Canvas.drawBitmapMesh). It starts even and each step
 * moves the points around a centre (in 0..1 of the crop) with a smooth falloff over the radius.
 */
public class WarpMesh {
    public static final int SIDE = 11;
    public static final float SIZE = 540f;

    /**
     * Interleaved x and y pairs in row-major order: the point at column c and row r sits at index
     * (r * SIDE + c) * 2.
     */
    public float[] vertices = new float[SIDE * SIDE * 2];

    public WarpMesh() {
        for (int y = 0; y < SIDE; y++) {
            for (int x = 0; x < SIDE; x++) {
                // Spacing is 540 / 10 = 54 pixels, so column 10 lands exactly on the 540 edge.
                vertices[(y * SIDE + x) * 2] = x * SIZE / (SIDE - 1);
                vertices[(y * SIDE + x) * 2 + 1] = y * SIZE / (SIDE - 1);
            }
        }
    }

    /** 1 at the centre, 0 from the radius on. */
    public static float falloff(float dx, float dy, float radius) {
        // Squared distance as a fraction of the squared radius: a point halfway out gives r2 0.25
        // and a weight of 0.75 * 0.75 = 0.5625.
        float r2 = (dx * dx + dy * dy) / (radius * radius);
        return r2 >= 1 ? 0 : (1 - r2) * (1 - r2);
    }

    /** Enlarges (amount > 0) or shrinks (amount < 0) what is around the centre. */
    public WarpMesh bulge(float centerX, float centerY, float radius, float amount) {
        for (int i = 0; i < vertices.length; i += 2) {
            float dx = vertices[i] - centerX * SIZE;
            float dy = vertices[i + 1] - centerY * SIZE;
            // The move grows with distance: with amount 0.8 and full falloff, a point 10 px from
            // the centre moves 8 px further out.
            float weight = amount * falloff(dx, dy, radius * SIZE);
            vertices[i] += dx * weight;
            vertices[i + 1] += dy * weight;
        }
        return this;
    }

    /** Pulls what is around the centre by (moveX, moveY), in 0..1 of the crop. */
    public WarpMesh shift(float centerX, float centerY, float radius, float moveX, float moveY) {
        for (int i = 0; i < vertices.length; i += 2) {
            float weight = falloff(vertices[i] - centerX * SIZE, vertices[i + 1] - centerY * SIZE, radius * SIZE);
            vertices[i] += moveX * SIZE * weight;
            vertices[i + 1] += moveY * SIZE * weight;
        }
        return this;
    }

    /** Turns what is around the centre by up to degrees. */
    public WarpMesh twist(float centerX, float centerY, float radius, float degrees) {
        for (int i = 0; i < vertices.length; i += 2) {
            float dx = vertices[i] - centerX * SIZE;
            float dy = vertices[i + 1] - centerY * SIZE;
            // The angle shrinks with falloff, so points at the centre turn by the full degrees and
            // points at the radius not at all.
            double angle = Math.toRadians(degrees * falloff(dx, dy, radius * SIZE));
            vertices[i] = (float) (centerX * SIZE + dx * Math.cos(angle) - dy * Math.sin(angle));
            vertices[i + 1] = (float) (centerY * SIZE + dx * Math.sin(angle) + dy * Math.cos(angle));
        }
        return this;
    }

    /** Widens (amount > 0) or narrows what is around the centre, sideways only. */
    public WarpMesh widen(float centerX, float centerY, float radius, float amount) {
        for (int i = 0; i < vertices.length; i += 2) {
            float dx = vertices[i] - centerX * SIZE;
            // Vertical distance counts toward the falloff, but only x is moved.
            vertices[i] += dx * amount * falloff(dx, vertices[i + 1] - centerY * SIZE, radius * SIZE);
        }
        return this;
    }
}
