// Stand-in for Google Play services' AdvertisingIdClient (com.google.android.gms.ads.identifier,
// not served by the registry): there are no Play services here, so no advertising id is ever
// available and the lookup fails the way it does on a device without them.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Reads the device's advertising id from Play services. Without Play services every lookup
 * throws.
 */
public class AdvertisingIdClient {

    /**
     * The advertising id as Play services reports it.
     */
    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services not available");
    }
}
