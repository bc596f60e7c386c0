// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: a plain holder of the
// developer-mode flag.
package com.google.firebase.remoteconfig;

/**
 * Settings passed to {@link FirebaseRemoteConfig#setConfigSettings}.
 */
public class FirebaseRemoteConfigSettings {
    final boolean developerModeEnabled;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.developerModeEnabled = builder.developerModeEnabled;
    }

    /**
     * Builds the settings.
     */
    public static class Builder {
        private boolean developerModeEnabled;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            this.developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
