package com.lormerix.tvdlite.databinding;

import android.os.Handler;
import android.os.Looper;

import androidx.databinding.Observable;

import java.lang.ref.WeakReference;

/**
 * What the data-binding compiler's weak listeners do for a hand-written binding: when an observable
 * that the binding shows changes, the binding's update runs again, on the main thread. The update
 * is held weakly, so a binding whose view is gone drops the callback at the next change.
 */
final class RebindCallback extends Observable.OnPropertyChangedCallback {
    private final WeakReference<Runnable> update;

    RebindCallback(Runnable update) {
        this.update = new WeakReference<>(update);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        Runnable runnable = update.get();
        if (runnable == null) {
            sender.removeOnPropertyChangedCallback(this);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
