// Stand-in for Play services' com.google.android.gms.tasks.Task: a plain task that either stays
// pending (nothing here reaches a network) or is made complete with a result by its stand-in
// caller.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Result of an asynchronous call. A task made with {@code new Task<>()} never completes: its
 * listeners are accepted and never called. A task made with a result has succeeded: complete and
 * success listeners get it on the main thread, as Play services calls them.
 */
public class Task<TResult> {
    private final boolean complete;
    private final TResult result;

    public Task() {
        this(false, null);
    }

    public Task(TResult result) {
        this(true, result);
    }

    private Task(boolean complete, TResult result) {
        this.complete = complete;
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (complete) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        }
        return this;
    }

    public boolean isSuccessful() {
        return complete;
    }

    public TResult getResult() {
        // A pending task returns null here; the real Task throws IllegalStateException when it has
        // not completed.
        return result;
    }
}
