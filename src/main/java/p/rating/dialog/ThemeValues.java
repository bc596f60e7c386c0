/*
 * Holds one shared TypedValue whose data field is used as a style id.
 */
package p.rating.dialog;

import android.util.TypedValue;

public final class ThemeValues {
    public static final TypedValue sharedValue = new TypedValue();
}
