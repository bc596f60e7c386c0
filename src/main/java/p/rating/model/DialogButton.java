/*
 * Groups a button's color and text values with a no-argument Kotlin callback, all fixed in the
 * constructor.
 */
package p.rating.model;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Immutable color, text and callback for one dialog button.
 */
public final class DialogButton {
    public final int color;
    public final int text;
    /**
     * May be null; nothing here checks it.
     */
    public final Function0<Unit> callback;

    public DialogButton(Drawable drawable, int color, int text, Function0<Unit> callback) {
        this.color = color;
        this.text = text;
        this.callback = callback;
    }
}
