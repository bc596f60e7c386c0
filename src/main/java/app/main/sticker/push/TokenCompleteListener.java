package app.main.sticker.push;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.ixleto.sticker.PhotoApp;

import app.prefs.AppPreferences;

/**
 * Stores the fetched push token and the time it was fetched; a failed fetch is ignored, so the
 * next refresh tries again.
 */
public final class TokenCompleteListener implements OnCompleteListener<InstanceIdResult> {
    public static final TokenCompleteListener INSTANCE = new TokenCompleteListener();

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // A failed task or a missing result leaves the stored token and time unchanged.
        if (!task.isSuccessful() || task.getResult() == null) {
            return;
        }
        AppPreferences.putString2(PhotoApp.instance, "firebaseToken", task.getResult().getToken());
        // The time is wall-clock milliseconds, so a token's age is measured against
        // System.currentTimeMillis.
        AppPreferences.putLong2(PhotoApp.instance, "firebaseTokenTime", System.currentTimeMillis());
    }
}
