package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.Task;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Play Core's SplitInstallManager (com.google.android.play:core): Play's split install
 * service, which delivers dynamic feature modules, is not here. The stand-in keeps the names of the
 * installed modules in the app's preferences (no module code is delivered). An install completes on
 * the main thread, after the call, through the session states that the install dialog listens for:
 * pending (1), downloading (2), downloaded (3), installing (4), installed (5); the module counts as
 * installed from state 5 on. A deferred uninstall removes the modules on the main thread, after the
 * call.
 */
public final class SplitInstallManager {
    private static final String PREFERENCES = "split-install-stand-in";
    private static final String INSTALLED = "installed_modules";
    private static final AtomicInteger lastSessionId = new AtomicInteger();

    private final SharedPreferences preferences;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();

    SplitInstallManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public Set<String> getInstalledModules() {
        return new HashSet<>(preferences.getStringSet(INSTALLED, Collections.<String>emptySet()));
    }

    /** The task gives the session id. */
    public Task<Integer> startInstall(SplitInstallRequest request) {
        int sessionId = lastSessionId.incrementAndGet();
        List<String> modules = request.getModuleNames();
        mainThread.post(() -> {
            for (int status = 1; status <= 4; status++) {
                report(new SplitInstallSessionState(status));
            }
            setInstalled(modules, true);
            report(new SplitInstallSessionState(5));
        });
        return Task.completed(sessionId);
    }

    public Task<Void> deferredUninstall(List<String> moduleNames) {
        mainThread.post(() -> setInstalled(moduleNames, false));
        return Task.completed(null);
    }

    public void registerListener(SplitInstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SplitInstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    private void report(SplitInstallSessionState state) {
        for (SplitInstallStateUpdatedListener listener : listeners) {
            listener.onStateUpdate(state);
        }
    }

    private void setInstalled(List<String> modules, boolean installed) {
        Set<String> names = getInstalledModules();
        if (installed) {
            names.addAll(modules);
        } else {
            names.removeAll(modules);
        }
        preferences.edit().putStringSet(INSTALLED, names).apply();
    }
}
