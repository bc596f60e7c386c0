package com.ixleto.sticker;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

import app.lifecycle.ActivityTracker;
import app.prefs.AppPreferences;
import app.util.RemoteConfigManager;
import com.ixleto.sticker.service.MaterialConfigJobService;

/**
 * The application. The four statics are the same object; they are set in attachBaseContext,
 * because StickerContentProvider.onCreate runs before onCreate and already reaches them.
 */
public class PhotoApp extends Application {
    public static PhotoApp instance;
    public static Application app;
    public static Context appContext;
    public static Context context;

    /**
     * The system locale at start, the fallback of StickerUtils.localeFromCode.
     */
    public Locale locale;

    /**
     * The simple class name of the last activity reported, and whether it is in the foreground.
     */
    public String currentActivity;
    public boolean foreground;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        app = this;
        appContext = this;
        context = this;
        // Read here, at process start, so it holds the system setting rather than a screen's
        // chosen language.
        locale = base.getResources().getConfiguration().locale;
    }

    /**
     * Stores the first launch time once, counts launches (the user stays new until the second
     * launch), tracks activity visibility and starts the remote config fetch.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // 0 means no first time is stored, that is, the first launch. Every later launch marks the
        // user as not new.
        if (AppPreferences.getLong2(this, "firstTime") == 0) {
            AppPreferences.putLong2(this, "firstTime", System.currentTimeMillis());
            // The notice windows of MaterialConfigJobService count from the first launch.
            AppPreferences.putLong2(this, "notify_record_time", System.currentTimeMillis());
        } else {
            AppPreferences.putBoolean2(this, "newUser", false);
        }
        // Counted once per process start, not once per screen shown.
        AppPreferences.setLaunchCount(AppPreferences.getLaunchCount() + 1);
        // Registered in onCreate, before any activity starts, so the first screen is reported too.
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
        RemoteConfigManager.fetchRemoteConfig();
        MaterialConfigJobService.schedule(this);
    }

    /**
     * Called by ActivityTracker: resume reports visible, stop reports hidden.
     */
    public static void onActivityStateChanged(PhotoApp app, String simpleName, boolean visible) {
        if (visible) {
            app.currentActivity = simpleName;
            app.foreground = true;
        } else if (simpleName.equals(app.currentActivity)) {
            // The next screen resumes before the previous one stops; only the current one counts.
            app.foreground = false;
        }
    }
}
