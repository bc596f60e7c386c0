// Stand-in for Firebase's FirebaseInstanceId: there is no Firebase backend here, so the instance
// id task never succeeds and no token is ever handed out.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

/**
 * Entry point for the instance id (push token) of this app installation.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Returns a task that stays pending: its listeners are never called.
     */
    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>();
    }
}
