/*
 * Lifecycle callbacks that report each activity's visible state to the app by simple class name.
 * Only resume (true) and stop (false) call PhotoApp.onActivityStateChanged. The other callbacks
 * read the class name and change nothing.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixleto.sticker.PhotoApp;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final PhotoApp app;

    public ActivityTracker(PhotoApp app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume marks the activity as active with true.
        PhotoApp.onActivityStateChanged(app, activity.getClass().getSimpleName(), true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stop reports false, so an activity that is paused but not yet stopped still counts as
        // active.
        PhotoApp.onActivityStateChanged(app, activity.getClass().getSimpleName(), false);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activity.getClass().getSimpleName();
    }
}
