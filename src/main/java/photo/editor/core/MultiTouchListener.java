/*
 * Moves, scales and rotates a sticker view by applying, on each move event, the change since the
 * previous event and then storing the new value. One finger is tracked in lastPoint. Two fingers
 * are tracked in lastSpan (the vector from the first finger to the second) and lastFocus (their
 * midpoint). All points are in the parent's coordinates, so the view's own motion does not feed
 * back into the deltas. Finger-down and finger-up events start and reset these states, and every
 * event also goes to the gesture detector for taps and long presses.
 */
package photo.editor.core;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ja.burhanrashid52.photoeditor.Vector2D;

/**
 * Touch listener of an added sticker: one finger drags it, two fingers scale it (kept between
 * minScale and maxScale) and rotate it. A tap and a long press go to the gesture listener. The
 * touched sticker is brought to the front.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * Limits for the two-finger scale. For example, at scale 8 a pinch that doubles the span gives
     * 16, which is clamped to 10.
     */
    public float minScale = 0.5f;
    public float maxScale = 10.0f;
    /**
     * May be null; taps and long presses are then ignored.
     */
    public OnGestureControl gestureListener;

    public GestureDetector gestureDetector;

    /**
     * Last single-finger position. Null when no one-finger drag is running.
     */
    private PointF lastPoint;
    private PointF lastFocus;
    /**
     * Null whenever no two-finger gesture is running, and the move branch checks this before using
     * it.
     */
    private Vector2D lastSpan;

    /**
     * Tap and long press on a sticker.
     */
    public interface OnGestureControl {
        void onClick();

        void onLongClick();
    }

    public MultiTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onLongClick();
                }
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event goes to the detector before the switch, so a tap is still recognised even
        // though the view may move. onTouch always returns true, so the view keeps getting the
        // rest of the gesture.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touched sticker is drawn above the others.
                view.bringToFront();
                lastPoint = toParent(view, event, 0);
                lastSpan = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts two-finger mode. A third finger changes nothing,
                // and moves keep using pointers 0 and 1.
                if (event.getPointerCount() == 2) {
                    startTwoFingers(view, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && lastSpan != null) {
                    PointF first = toParent(view, event, 0);
                    PointF second = toParent(view, event, 1);
                    Vector2D span = new Vector2D(second.x - first.x, second.y - first.y);
                    PointF focus = new PointF((first.x + second.x) / 2, (first.y + second.y) / 2);
                    float lastLength = lastSpan.length();
                    if (lastLength > 0 && span.length() > 0) {
                        // For example, at scale 1 with a previous span of 100 px and a current
                        // span of 150 px, the new scale is 1.5.
                        float scale = view.getScaleX() * span.length() / lastLength;
                        scale = Math.max(minScale, Math.min(maxScale, scale));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        // getAngle normalizes its arguments, so it is given copies.
                        float angle = Vector2D.getAngle(new Vector2D(lastSpan.x, lastSpan.y), new Vector2D(span.x, span.y));
                        // The angle is added to the current rotation and kept within -180..180.
                        view.setRotation(adjustAngle(view.getRotation() + angle));
                    }
                    // The view follows the midpoint of the two fingers, so a pinch also drags it.
                    view.setTranslationX(view.getTranslationX() + focus.x - lastFocus.x);
                    view.setTranslationY(view.getTranslationY() + focus.y - lastFocus.y);
                    // Storing the new span and midpoint makes the next move measure only its own
                    // change.
                    lastSpan = span;
                    lastFocus = focus;
                } else if (event.getPointerCount() == 1 && lastPoint != null) {
                    PointF point = toParent(view, event, 0);
                    view.setTranslationX(view.getTranslationX() + point.x - lastPoint.x);
                    view.setTranslationY(view.getTranslationY() + point.y - lastPoint.y);
                    lastPoint = point;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends both modes.
                lastSpan = null;
                lastPoint = null;
                // The count still includes the finger being lifted, so 2 means exactly one finger
                // stays down.
                if (event.getPointerCount() == 2) {
                    // The finger that stays down carries on dragging.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    // For example, if pointer 0 is lifted, the drag continues from pointer 1's
                    // position.
                    lastPoint = toParent(view, event, remaining);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPoint = null;
                lastSpan = null;
                break;
        }
        return true;
    }

    /**
     * Records the span and midpoint that the first two-finger move is compared against.
     */
    private void startTwoFingers(View view, MotionEvent event) {
        PointF first = toParent(view, event, 0);
        PointF second = toParent(view, event, 1);
        lastSpan = new Vector2D(second.x - first.x, second.y - first.y);
        lastFocus = new PointF((first.x + second.x) / 2, (first.y + second.y) / 2);
    }

    /**
     * The pointer's position in the parent's coordinates, which do not move with the sticker.
     */
    private static PointF toParent(View view, MotionEvent event, int pointerIndex) {
        // The event's coordinates are local to the view, which may be scaled, rotated and
        // translated. The view's matrix maps them to offsets from its layout position, and adding
        // left and top gives parent coordinates. For an untransformed view at left 100, a touch at
        // x 20 becomes 120.
        float[] point = {event.getX(pointerIndex), event.getY(pointerIndex)};
        view.getMatrix().mapPoints(point);
        return new PointF(point[0] + view.getLeft(), point[1] + view.getTop());
    }

    /**
     * A single 360-degree step is applied, which is enough when the input lies between -540 and
     * 540. For example, 190 becomes -170.
     */
    private static float adjustAngle(float degrees) {
        if (degrees > 180.0f) {
            degrees -= 360.0f;
        } else if (degrees < -180.0f) {
            degrees += 360.0f;
        }
        return degrees;
    }
}
