/*
 * Installs a chosen DecorationConfig as the manager's current config and records the current time
 * in milliseconds under the "pullConfigTime" preference. ConfigSyncTask posts it to mainHandler
 * after persisting the merged pack data.
 */
package app.decoration;

import android.content.Context;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.decoration.DecorationConfig;

import app.prefs.AppPreferences;

public final class ConfigApplyTask implements Runnable {
    public final DecorationManager owner;
    public final DecorationConfig config;

    public ConfigApplyTask(DecorationManager owner, DecorationConfig config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void run() {
        DecorationManager manager = this.owner;
        manager.config = this.config;
        long now = System.currentTimeMillis();
        Context ctx = PhotoApp.context;
        AppPreferences.putLong2(ctx, "pullConfigTime", now);
    }
}
