/*
 * Shared click listener whose clicks have no visible effect.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.ResultActivity;

public final class NoopClickListener implements View.OnClickListener {

    public static final NoopClickListener INSTANCE = new NoopClickListener();

    @Override
    public final void onClick(final View v) {
        int mode = ResultActivity.NO_FLAGS;
    }
}
