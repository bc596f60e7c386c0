package p.rating.model;

import android.graphics.drawable.Drawable;

import j.d_2;

/**
 * Immutable color and callback for one dialog button.
 */
public final class DialogButton {
    public final int color;
    public final j.f.a.a_2<d_2> callback;

    public DialogButton(Drawable drawable, int textRes, int color, j.f.a.a_2<d_2> callback) {
        this.color = color;
        this.callback = callback;
    }
}
