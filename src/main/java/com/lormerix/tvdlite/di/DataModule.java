/*
 * Exposes one Koin module built from DataDefinition when the class loads, and getModule returns
 * that same instance every time.
 */
package com.lormerix.tvdlite.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class DataModule {
    private static final Module module = ModuleKt.module(false, false, DataDefinition.instance);

    public static final Module getModule() {
        return module;
    }
}
