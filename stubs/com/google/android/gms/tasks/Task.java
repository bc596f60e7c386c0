// Stand-in for Play services' com.google.android.gms.tasks.Task: a plain task that stays pending
// (nothing here reaches a network), so no listener is ever called.
package com.google.android.gms.tasks;

/**
 * Result of an asynchronous call. This stand-in never completes: listeners are accepted and never
 * called, {@link #isSuccessful()} is false and {@link #getResult()} is null.
 */
public class Task<TResult> {

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return this;
    }

    public boolean isSuccessful() {
        return false;
    }

    public TResult getResult() {
        return null;
    }
}
