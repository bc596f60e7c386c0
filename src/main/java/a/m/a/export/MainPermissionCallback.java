/*
 * Reacts when the home list's empty state changes by showing or hiding the main screen's overlay.
 */
package a.m.a.export;

import com.ixleto.sticker.activity.MainActivity;
import com.ixleto.sticker.activity.OverlayHideListener;

import app.home.HomeFragment;

public final class MainPermissionCallback implements HomeFragment.EmptyStateListener {

    public final MainActivity activity;

    public MainPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEmptyStateChanged(boolean show) {
        MainActivity mainActivity = activity;
        mainActivity.setOverlayVisible(show);

        // A new OverlayHideListener is attached on each show; hiding changes only the visibility
        // and keeps the old click listener.
        if (show) {
            mainActivity.overlayView.setOnClickListener(new OverlayHideListener(mainActivity));
        }
    }

}
