// Stand-in for Firebase's FirebaseInstanceId: there is no Firebase backend here, so the token is
// made on this device (a random id, kept for the process) and handed out by a completed task.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Entry point for the instance id (push token) of this app installation.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * This token changes in every process, whereas a real Firebase token persists across launches.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Returns a task that has completed with this installation's token.
     */
    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(() -> token);
    }
}
