package com.lormerix.tvdlite.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

// Koin module that registers the app's view models.
public final class ViewModelModule {
    /**
     * Built once when the class loads; getModule returns this same object every time.
     */
    private static final Module module = ModuleKt.module(false, false, Definitions.instance);

    public static final Module getModule() {
        return module;
    }
}
