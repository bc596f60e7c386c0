/*
 * Closes the result screen and logs the back click.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.ResultActivity;

import app.analytics.Analytics;

public class ResultBackClickListener implements View.OnClickListener {

    public final ResultActivity activity;

    public ResultBackClickListener(final ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        Analytics.getInstance().logEvent("result_page_back", null);
    }
}
