// Small replacement for CropIwa's CropIwaResultReceiver (com.jaltatec.cropiwa fork): hears the
// "crop completed" broadcast and hands its result to a listener.
package com.jaltatec.cropiwa.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Receiver for "cropIwa_action_crop_completed". The intent carries the saved image in
 * "extra_uri", or the failure in "extra_error".
 */
public class CropIwaResultReceiver extends BroadcastReceiver {
    public static final String ACTION_CROP_COMPLETED = "cropIwa_action_crop_completed";
    public static final String EXTRA_URI = "extra_uri";
    public static final String EXTRA_ERROR = "extra_error";

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !ACTION_CROP_COMPLETED.equals(intent.getAction())) {
            return;
        }
        if (intent.hasExtra(EXTRA_ERROR)) {
            listener.onCropFailed((Throwable) intent.getSerializableExtra(EXTRA_ERROR));
        } else {
            listener.onCropSuccess((Uri) intent.getParcelableExtra(EXTRA_URI));
        }
    }

    /**
     * Told the result of a crop; both methods do nothing unless overridden.
     */
    public interface Listener {
        default void onCropSuccess(Uri uri) {
        }

        default void onCropFailed(Throwable error) {
        }
    }
}
