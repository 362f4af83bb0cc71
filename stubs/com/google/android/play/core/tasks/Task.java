package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play Core's Task (com.google.android.play:core), as the split-install stand-in
 * gives it: a request that has been accepted and so has succeeded. Listeners run on the main
 * thread; a failure listener is never called.
 */
public final class Task<T> {
    private static final Handler mainThread = new Handler(Looper.getMainLooper());
    private final T result;

    private Task(T result) {
        this.result = result;
    }

    /** A task that succeeded with this result. */
    public static <T> Task<T> completed(T result) {
        return new Task<>(result);
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        mainThread.post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        mainThread.post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
