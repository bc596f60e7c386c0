// Stand-in for Firebase's InstanceIdResult: the result of FirebaseInstanceId.getInstanceId().
package com.google.firebase.iid;

/**
 * Holds the push token of the installation.
 */
public interface InstanceIdResult {
    String getToken();
}
