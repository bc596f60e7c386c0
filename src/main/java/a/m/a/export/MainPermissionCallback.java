package a.m.a.export;

import com.ixleto.sticker.activity.MainActivity;

import app.home.HomeFragment;

public final class MainPermissionCallback implements HomeFragment.EmptyListener {

    public final MainActivity activity;

    public MainPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdVisibilityChanged(boolean show) {
        MainActivity mainActivity = activity;
        mainActivity.setOverlayVisible(show);

        // The hide listener is attached only when the overlay is shown; hiding leaves the old
        // listener in place.
        if (show) {
            mainActivity.overlayView.setOnClickListener(new MainActivity.OverlayHideListener(mainActivity));
        }
    }

}
