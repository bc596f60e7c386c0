// Stand-in for Play services' com.google.android.gms.tasks.OnCompleteListener.
package com.google.android.gms.tasks;

/**
 * Called with the task once a {@link Task} completes, successfully or not.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
