// Stand-in for Google Play services' Task (com.google.android.gms.tasks; Play services can't run here):
// a result or failure that hands itself to its listeners on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    Task() {}

    public synchronized boolean isComplete() { return complete; }

    public synchronized boolean isSuccessful() { return complete && exception == null; }

    /**
     * Unlike Google's, an unfinished task returns null instead of throwing IllegalStateException,
     * and a failure is wrapped in a plain RuntimeException.
     */
    public synchronized T getResult() {
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public synchronized Exception getException() { return exception; }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return whenDone(() -> { if (isSuccessful()) listener.onSuccess(result); });
    }

    /**
     * Google removes this listener when the activity stops; here it is only skipped if the
     * activity is destroyed when the result arrives.
     */
    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        return whenDone(() -> { if (isSuccessful() && !activity.isDestroyed()) listener.onSuccess(result); });
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return whenDone(() -> listener.onComplete(this));
    }

    private synchronized Task<T> whenDone(Runnable r) {
        if (complete) new Handler(Looper.getMainLooper()).post(r); else waiting.add(r);
        return this;
    }

    synchronized void finish(T result, Exception exception) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.result = result;
        this.exception = exception;
        complete = true;
        for (Runnable r : waiting) new Handler(Looper.getMainLooper()).post(r);
        waiting.clear();
    }
}
