// Stand-in for Play services' com.google.android.gms.tasks.OnSuccessListener.
package com.google.android.gms.tasks;

/**
 * Called with the result when a {@link Task} succeeds.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
