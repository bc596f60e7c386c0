/*
 * Reports whether an app package is installed by asking the application context's PackageManager,
 * through one lazily created shared instance.
 */
package app.telegram;

import android.content.pm.PackageManager;

import com.ixleto.sticker.PhotoApp;

/**
 * Tells whether an app (a Telegram client) is installed on the device.
 */
public class AppInstallChecker {
    private static AppInstallChecker instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AppInstallChecker getInstance() {
        if (instance == null) {
            instance = new AppInstallChecker();
        }
        return instance;
    }

    public boolean isInstalled(String packageName) {
        try {
            // An unknown package makes getPackageInfo throw NameNotFoundException, which becomes
            // false; flags 0 asks for no extra details.
            PhotoApp.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
