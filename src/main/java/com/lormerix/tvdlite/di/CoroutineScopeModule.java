package com.lormerix.tvdlite.di;

// Module providing the IO coroutine scope.
public final class CoroutineScopeModule {
    private static final p.b.c.i.a module = p.b.d.b.b(false, false, CoroutineScopeDefinition.instance, 3, null);

    public static final p.b.c.i.a getModule() {
        return module;
    }
}
