package ja.burhanrashid52.photoeditor;

import android.graphics.PointF;

/**
 * PointF with angle helpers.
 */
public class Vector2D extends PointF {
  public Vector2D() {
  }

  public Vector2D(float x, float y) {
    super(x, y);
  }

  /**
   * Returns the angle in degrees from the first vector to the second one.
   */
  public static float getAngle(Vector2D a, Vector2D b) {
    // make sure the vectors are normalized
    a.normalize();
    // Both arguments are modified in place. A zero-length vector becomes NaN (0/0).
    b.normalize();

    // compute the atan2 of each and then subtract to compute the angle
    double aa = Math.atan2(a.y, a.x);
    // The result is not wrapped into a range and can lie in (−360, 360). From (1,0) to (0,1) it is
    // 90; the reverse is −90.
    double ba = Math.atan2(b.y, b.x);
    // radians to degrees
    return (float) ((ba - aa) * 57.29577951308232);
  }

  private void normalize() {
    float l = (float) Math.sqrt(x * x + y * y);
    x /= l;
    y /= l;
  }
}
