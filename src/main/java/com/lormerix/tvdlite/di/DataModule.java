package com.lormerix.tvdlite.di;

public final class DataModule {
    private static final p.b.c.i.a module = p.b.d.b.b(false, false, DataDefinition.instance, 3, null);

    public static final p.b.c.i.a getModule() {
        return module;
    }
}
