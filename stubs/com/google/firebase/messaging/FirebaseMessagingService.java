// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain bound-less service;
// no message or token ever arrives here (nothing connects to Firebase), only a test may call the
// callbacks itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's messaging service. Both callbacks do nothing; subclasses override them.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
