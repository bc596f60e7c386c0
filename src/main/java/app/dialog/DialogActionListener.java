/*
 * Kotlin no-argument callback that dismisses the stored view from the stored activity through
 * ViewUtils and then returns Unit.
 */
package app.dialog;

import app.util.ViewUtils;

import android.app.Activity;
import android.view.View;

public final class DialogActionListener implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final Activity activity;
    public final View view;

    @Override
    public kotlin.Unit invoke() {
        ViewUtils.dismissView(this.activity, this.view);
        return kotlin.Unit.INSTANCE;

    }


    public DialogActionListener(Activity activity, View view) {
        super();

        this.activity = activity;
        this.view = view;
    }
}
