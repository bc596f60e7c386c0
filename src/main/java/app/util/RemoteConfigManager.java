/*
 * Reads Firebase Remote Config values through a static instance that fetchRemoteConfig sets up.
 * That method applies the settings and XML defaults, starts a fetch, and activates results. Until
 * remoteConfig has been assigned, getSelectPic2Value returns 0.
 */
package app.util;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Description : RemoteConfig Manager
 */

public class RemoteConfigManager {

    /**
     * Stays null until fetchRemoteConfig runs; getValue relies on that null to fall back to 0.
     */
    public static FirebaseRemoteConfig remoteConfig;

    public static long getSelectPic2Value() {
        return getValue("select_pic2");
    }

    /**
     * Once remoteConfig is set, getLong returns the active fetched value if there is one,
     * otherwise the XML default, and 0 for a key in neither.
     */
    private static long getValue(String parameterKey) {
        return remoteConfig == null
                ? 0
                : remoteConfig.getLong(parameterKey);
    }

    public static void fetchRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();

            remoteConfig.setConfigSettings(configSettings);
            remoteConfig.setDefaults(R.xml.remote_config_defaults);
            // 7200 is the cache expiry in seconds (two hours), so a cached fetch newer than that
            // is reused instead of going to the network. On success the fetched values are
            // activated; failures are ignored.
            remoteConfig.fetch(7200).addOnSuccessListener(new OnSuccessListener<Void>() {

                @Override
                public void onSuccess(Void aVoid) {
                    remoteConfig.activateFetched();
                }

            }).addOnFailureListener(
                    new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                        }
                    });
            // This runs immediately, before the fetch above completes, so it activates whatever an
            // earlier fetch left pending. Values fetched by this call take effect through the
            // success listener.
            remoteConfig.activateFetched();
        } catch (Exception ex) {

        }
    }

}
