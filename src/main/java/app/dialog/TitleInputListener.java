/*
 * Kotlin callback run when feedback is submitted: it logs the typed text as the "msg" parameter of
 * an analytics event, shows a short toast and dismisses the view.
 */
package app.dialog;

import app.analytics.Analytics;
import app.util.ViewUtils;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public final class TitleInputListener implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final EditText feedbackInput;
    public final Activity activity;
    public final View view;


    @Override
    public kotlin.Unit invoke() {
        Analytics.getInstance().logEventWithParam("setting_rateus_feeback", "msg", this.feedbackInput.getText().toString());
        // Duration 0 is Toast.LENGTH_SHORT; the toast uses the activity as context and is shown
        // before the view is dismissed.
        Toast.makeText(activity,activity.getString(R.string.dn), 0).show();
        ViewUtils.dismissView(activity, this.view);
        return kotlin.Unit.INSTANCE;

    }

    public TitleInputListener(EditText feedbackInput, Activity activity, View view) {
        super();

        this.feedbackInput = feedbackInput;
        this.activity = activity;
        this.view = view;
    }
}
