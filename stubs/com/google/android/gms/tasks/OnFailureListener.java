// Stand-in for Play services' com.google.android.gms.tasks.OnFailureListener.
package com.google.android.gms.tasks;

/**
 * Called with the cause when a {@link Task} fails.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
