/*
 * A PointF that can scale itself in place to unit length, e.g. (3, 4) becomes (0.6, 0.8); a zero
 * vector yields NaN components.
 */
package com.ixleto.sticker.zalvotor.adjust;

import android.graphics.PointF;

public final class Vector2D extends PointF {
    public final void normalize() {
        float x = this.x;
        float y = this.y;
        float sqrt = (float) Math.sqrt(y * y + x * x);
        this.x /= sqrt;
        this.y /= sqrt;
    }

    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        super(x, y);
    }
}
