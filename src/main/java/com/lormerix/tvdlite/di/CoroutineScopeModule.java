/*
 * Holds the module built once from CoroutineScopeDefinition when the class loads, and getModule
 * returns that same instance every time.
 */
package com.lormerix.tvdlite.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

// Module providing the IO coroutine scope.
public final class CoroutineScopeModule {
    private static final Module module = ModuleKt.module(false, false, CoroutineScopeDefinition.instance);

    public static final Module getModule() {
        return module;
    }
}
