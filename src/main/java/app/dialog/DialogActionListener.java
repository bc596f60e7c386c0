package app.dialog;

import app.util.ViewUtils;

import android.app.Activity;
import android.view.View;

/**
 * Callback that only dismisses the given view from its activity.
 */
public final class DialogActionListener implements j.f.a.Function0<j.Unit> {
    public final Activity activity;
    public final View view;

    @Override
    public j.Unit invoke() {
        ViewUtils.dismissView(this.activity, this.view);
        return j.Unit.INSTANCE;

    }


    public DialogActionListener(Activity activity, View view) {
        super();

        this.activity = activity;
        this.view = view;
    }
}
