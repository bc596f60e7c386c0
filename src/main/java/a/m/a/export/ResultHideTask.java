/*
 * Task that hides the result screen's ad layout.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.ResultActivity;

public class ResultHideTask implements Runnable {
    public final ResultActivity activity;

    public ResultHideTask(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adLayout.setVisibility(View.GONE);
    }
}
